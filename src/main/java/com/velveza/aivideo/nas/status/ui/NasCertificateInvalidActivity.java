package com.velveza.aivideo.nas.status.ui;

import android.os.Bundle;
import android.view.View;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.ActivityNasStatusBinding;
import com.velveza.tool.VelvezaViewTool;

/**
 * Status screen for a NAS whose certificate stopped passing the check while logged in: the
 * session is left, and a new login on the Login tab offers the certificate to be trusted.
 */
public final class NasCertificateInvalidActivity extends BaseNasStatusActivity {
    public ActivityNasStatusBinding mBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNasStatusBinding binding = ActivityNasStatusBinding.inflate(getLayoutInflater());
        this.mBinding = binding;
        setContentView(binding.getRoot());
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(binding.getRoot(), 0);
        binding.statusIcon.setImageResource(R.drawable.ic_nas_status_certificate_invalid);
        binding.titleText.setText(getString(R.string.nas_status_title_certificate_invalid));
        binding.messageText.setText(getString(R.string.nas_status_message_certificate_invalid));
        binding.loadingProgress.setVisibility(View.INVISIBLE);
        binding.secondaryProgress.setVisibility(View.INVISIBLE);
        binding.actionText.setOnClickListener(v -> backToLogin(null));
    }
}
