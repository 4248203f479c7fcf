/*
 * Shows Compose content built from a DetailActivityContent that holds this activity. onCreate runs
 * the BaseActivity setup first, then wraps that content in a ComposeContentLambda with true and a
 * fixed int and passes it to ComposeActivityContent.setContent.
 */
package com.velveza.aivideo.media.detail;

import android.os.Bundle;

import com.velveza.aivideo.BaseActivity;

import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.DetailActivityContent;

public final class DetailActivity extends BaseActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    public DetailActivity() {
        super();
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailActivityContent content = new DetailActivityContent(this, 0);
        ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, 1662365816));
    }
}
