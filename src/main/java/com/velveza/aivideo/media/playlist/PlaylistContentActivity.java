/*
 * Hands its whole UI to a PlaylistContentActivityContent built with this activity and 0. onCreate
 * calls the BaseActivity setup before setContent, so the base class's work is finished before any
 * content is attached.
 */
package com.velveza.aivideo.media.playlist;

import android.os.Bundle;

import com.velveza.aivideo.BaseActivity;

import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.PlaylistContentActivityContent;

public final class PlaylistContentActivity extends BaseActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    public PlaylistContentActivity() {
        super();
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaylistContentActivityContent content = new PlaylistContentActivityContent(this, 0);
        ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, -734320443));
    }
}
