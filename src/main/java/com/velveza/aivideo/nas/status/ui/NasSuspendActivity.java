package com.velveza.aivideo.nas.status.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;

import java.util.WeakHashMap;

import unnamed.AppContainer;
import unnamed.ClickListener;
import unnamed.EdgeInsetsPadding;
import unnamed.ViewInsetsHelper;
import unnamed.ViewTagStore;
import unnamed.my1;

/**
 * Status screen for a NAS entering sleep mode. It mirrors NasShutDownActivity; only the icon, the
 * title and the ClickListener code differ.
 */
public final class NasSuspendActivity extends BaseNasStatusActivity {
    public AppContainer mBinding;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContainer binding = AppContainer.inflate(getLayoutInflater());
        this.mBinding = binding;
        setContentView((ConstraintLayout) binding.root);
        AppContainer appContainer2 = this.mBinding;
        // The field is read again here. If it is null, onCreate ends with an exception and none of
        // the view setup below runs.
        if (appContainer2 == null) {
            my1.f0("mBinding");
            throw null;
        }
        ConstraintLayout root = (ConstraintLayout) appContainer2.root;
        my1.p(root, "getRoot(...)");
        EdgeInsetsPadding edgeInsetsPadding = new EdgeInsetsPadding(0, 0);
        WeakHashMap weakHashMap = ViewTagStore.a;
        ViewInsetsHelper.l(root, edgeInsetsPadding);
        AppContainer appContainer3 = this.mBinding;
        if (appContainer3 == null) {
            my1.f0("mBinding");
            throw null;
        }
        TextView messageText = (TextView) appContainer3.messageText;
        ((ImageView) appContainer3.statusIcon).setImageResource(R.drawable.ic_nas_status_suspend);
        ((TextView) appContainer3.titleText).setText(getString(R.string.nas_status_title_entering_sleep_mode));
        // 4 is View.INVISIBLE, so the message keeps its space in the layout, unlike GONE. Its text
        // is cleared so no leftover message shows.
        messageText.setVisibility(4);
        messageText.setText("");
        ((ProgressBar) appContainer3.loadingProgress).setVisibility(0);
        ((ProgressBar) appContainer3.secondaryProgress).setVisibility(4);
        ((TextView) appContainer3.actionText).setOnClickListener(new ClickListener(17, this));
    }
}
