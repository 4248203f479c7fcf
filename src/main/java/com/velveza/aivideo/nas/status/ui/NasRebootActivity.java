/*
 * The screen fills the shared status layout with the reboot state, then watches the view model's
 * login result. A success with data hands the first component of that data to backToLogin, which
 * leaves this session for the Login tab. An error swaps the spinner for the error message. The
 * action text can leave at any moment without login info.
 */
package com.velveza.aivideo.nas.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.ActivityNasStatusBinding;
import com.velveza.aivideo.nas.status.ui.viewmodel.NasRebootViewModel;
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.tool.VelvezaViewTool;
import com.velveza.viewmodel.Resource;

/**
 * Status screen for a NAS that is restarting. Its view model polls the NAS until it is back and
 * logs in again; the Login tab then goes on with that login. A login that is given up shows its
 * error.
 */
public final class NasRebootActivity extends BaseNasStatusActivity {
    public ActivityNasStatusBinding mBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNasStatusBinding binding = ActivityNasStatusBinding.inflate(getLayoutInflater());
        this.mBinding = binding;
        setContentView(binding.getRoot());
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(binding.getRoot(), 0);
        binding.statusIcon.setImageResource(R.drawable.ic_nas_status_reboot);
        binding.titleText.setText(getString(R.string.nas_status_title_rebooting));
        binding.messageText.setVisibility(View.INVISIBLE);
        binding.loadingProgress.setVisibility(View.VISIBLE);
        binding.secondaryProgress.setVisibility(View.INVISIBLE);
        binding.actionText.setOnClickListener(v -> backToLogin(null));

        // The view model is scoped to this activity, so polling survives a configuration change
        // and the new observer picks up its latest result.
        NasRebootViewModel viewModel = new ViewModelProvider(this).get(NasRebootViewModel.class);
        viewModel.getMLoginResult().observe(this, result -> {
            // A SUCCESS without data is ignored, as is any status other than SUCCESS and ERROR, so
            // the spinner keeps showing.
            if (result.getStatus() == Resource.Status.SUCCESS && result.getData() != null) {
                onLoginInfoLoaded(result.getData().getFirst());
            } else if (result.getStatus() == Resource.Status.ERROR) {
                // An error that carries no code of its own is shown with code 9200.
                showError(result.getErrorCode() != null ? result.getErrorCode() : 9200);
            }
        });
    }

    public final void onLoginInfoLoaded(NasLoginInfoEntity loginInfo) {
        backToLogin(loginInfo);
    }

    public final void showError(int errorCode) {
        // Progress stops showing, and the message view, hidden since onCreate, now carries the
        // error text.
        mBinding.loadingProgress.setVisibility(View.INVISIBLE);
        mBinding.messageText.setVisibility(View.VISIBLE);
        mBinding.messageText.setText(LoginErrorHandleHelper.getErrorMessage(this, errorCode));
    }
}
