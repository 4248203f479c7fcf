/*
 * Hosts a screen with no logic of its own. onCreate lets BaseActivity set up first, then installs
 * Compose content made from a MoreContainerActivityContent bound to this activity, wrapped in a
 * ComposeContentLambda, through ComposeActivityContent.setContent.
 */
package com.velveza.aivideo.media.more;

import android.os.Bundle;

import com.velveza.aivideo.BaseActivity;

import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.MoreContainerActivityContent;

public final class MoreContainerActivity extends BaseActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    public MoreContainerActivity() {
        super();
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoreContainerActivityContent content = new MoreContainerActivityContent(this, 0);
        ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, -2026415362));
    }
}
