/*
 * Delegates its screen to a SearchFilteredActivityContent created with this activity and 0.
 * onCreate wraps it in a ComposeContentLambda and passes it to ComposeActivityContent.setContent
 * after the BaseActivity setup has run.
 */
package com.velveza.aivideo.search.filtered;

import android.os.Bundle;

import com.velveza.aivideo.BaseActivity;

import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.SearchFilteredActivityContent;

public final class SearchFilteredActivity extends BaseActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    public SearchFilteredActivity() {
        super();
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchFilteredActivityContent content = new SearchFilteredActivityContent(this, 0);
        ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, -1392118882));
    }
}
