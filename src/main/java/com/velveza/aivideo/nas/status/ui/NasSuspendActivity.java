/*
 * Builds the sleep-mode status screen on the shared NAS status layout: onCreate inflates and keeps
 * the binding, applies edge-to-edge handling to its root, then shows the suspend icon and
 * entering-sleep title with the message blanked, the main progress bar running and the action text
 * wired to backToLogin from BaseNasStatusActivity.
 */
package com.velveza.aivideo.nas.status.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;

import com.velveza.aivideo.databinding.ActivityNasStatusBinding;
import com.velveza.tool.VelvezaViewTool;

import kotlin.jvm.internal.Intrinsics;

/**
 * Status screen for a NAS entering sleep mode. It mirrors NasShutDownActivity; only the icon and the
 * title differ.
 */
public final class NasSuspendActivity extends BaseNasStatusActivity {
    public ActivityNasStatusBinding mBinding;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNasStatusBinding binding = ActivityNasStatusBinding.inflate(getLayoutInflater());
        // mBinding must be set here before the reads below; otherwise their checks throw an
        // uninitialized-property exception.
        this.mBinding = binding;
        setContentView(binding.getRoot());
        ActivityNasStatusBinding appContainer2 = this.mBinding;
        if (appContainer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        ConstraintLayout root = appContainer2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(root, 0);
        ActivityNasStatusBinding appContainer3 = this.mBinding;
        if (appContainer3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TextView messageText = appContainer3.messageText;
        appContainer3.statusIcon.setImageResource(R.drawable.ic_nas_status_suspend);
        appContainer3.titleText.setText(getString(R.string.nas_status_title_entering_sleep_mode));
        messageText.setVisibility(View.INVISIBLE);
        messageText.setText("");
        appContainer3.loadingProgress.setVisibility(View.VISIBLE);
        // The secondary progress bar is hidden with INVISIBLE, as is the message, so both keep
        // their layout space and the icon, title and spinner do not move.
        appContainer3.secondaryProgress.setVisibility(View.INVISIBLE);
        appContainer3.actionText.setOnClickListener(v -> backToLogin(null));
    }
}
