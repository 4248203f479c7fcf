/*
 * Attaches Compose content built from a SettingsActivityContent around this activity once
 * BaseActivity's onCreate has run; the activity holds no state or logic of its own beyond
 * DEFAULT_VALUE.
 */
package com.velveza.aivideo.settings;

import android.os.Bundle;

import com.velveza.aivideo.BaseActivity;

import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.SettingsActivityContent;

public final class SettingsActivity extends BaseActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    public SettingsActivity() {
        super();
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivityContent content = new SettingsActivityContent(this, 0);
        ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, -900245840));
    }
}
