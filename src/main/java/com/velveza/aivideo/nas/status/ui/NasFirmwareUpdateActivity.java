/*
 * Drives the shared status layout from three observers registered on NasFirmwareUpdateViewModel,
 * all tied to this activity's lifecycle. The update-status flow is turned into LiveData; its
 * success results move the secondary bar and message, and its failures go through showError and
 * rebind the action. The reset result and a successful login result both leave through
 * backToLogin, with login info only in the login case.
 */
package com.velveza.aivideo.nas.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.ActivityNasStatusBinding;
import com.velveza.aivideo.nas.status.error.NasStatusErrorHandleHelper;
import com.velveza.aivideo.nas.status.ui.viewmodel.NasFirmwareUpdateViewModel;
import com.velveza.connection.kt.ConnectionResult;
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper;
import com.velveza.libraryasustorlogin.nasstatus.kt.data.AdmUpdateStatus;
import com.velveza.tool.VelvezaViewTool;
import com.velveza.viewmodel.Resource;

/**
 * Status screen for a NAS that updates its firmware: the update's progress, then, once the NAS has
 * restarted and its view model has logged in again, the Login tab goes on with that login. A failed
 * update shows its error; leaving then resets the NAS's update status.
 */
public final class NasFirmwareUpdateActivity extends BaseNasStatusActivity {
    public ActivityNasStatusBinding mBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNasStatusBinding binding = ActivityNasStatusBinding.inflate(getLayoutInflater());
        // Stored before any observer is registered, because showError reads mBinding rather than
        // the local binding.
        this.mBinding = binding;
        setContentView(binding.getRoot());
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(binding.getRoot(), 0);
        binding.statusIcon.setImageResource(R.drawable.ic_nas_status_firmware_update);
        binding.titleText.setText(getString(R.string.nas_status_title_updating_firmware));
        binding.loadingProgress.setVisibility(View.VISIBLE);
        binding.secondaryProgress.setVisibility(View.VISIBLE);
        // Until an update fails, the action leaves with no login info; the failure branch below
        // replaces this listener.
        binding.actionText.setOnClickListener(v -> backToLogin(null));

        NasFirmwareUpdateViewModel viewModel = new ViewModelProvider(this).get(NasFirmwareUpdateViewModel.class);
        FlowLiveDataConversions.asLiveData(viewModel.getMUpdateStatusResult()).observe(this, result -> {
            if (result instanceof ConnectionResult.Success) {
                // The same total progress drives the bar and the message: a value of 42 sets the
                // bar to 42 and is the format argument of nas_status_progress.
                int progress = ((ConnectionResult.Success<AdmUpdateStatus>) result).getData().getTotalProgress();
                binding.secondaryProgress.setProgress(progress);
                binding.messageText.setText(getString(R.string.nas_status_progress, progress));
            } else if (result instanceof ConnectionResult.Fail) {
                showError(NasStatusErrorHandleHelper.INSTANCE.getErrorMessage(this, ((ConnectionResult.Fail) result).getErrorCode()));
                binding.actionText.setOnClickListener(v -> viewModel.resetUpdateStatus());
            }
        });
        // Whether the NAS took the reset or not, the failed update is left behind.
        viewModel.getMResetResult().observe(this, result -> backToLogin(null));
        viewModel.getMLoginResult().observe(this, result -> {
            // On success the first element of the data is the login info passed on; a success with
            // null data, or any status other than SUCCESS or ERROR, changes nothing. An error with
            // no code falls back to 9200.
            if (result.getStatus() == Resource.Status.SUCCESS && result.getData() != null) {
                backToLogin(result.getData().getFirst());
            } else if (result.getStatus() == Resource.Status.ERROR) {
                showError(LoginErrorHandleHelper.getErrorMessage(this, result.getErrorCode() != null ? result.getErrorCode() : 9200));
            }
        });
    }

    /**
     * Hides both progress views and replaces the message, leaving the action listener as it is.
     */
    private void showError(String message) {
        mBinding.loadingProgress.setVisibility(View.INVISIBLE);
        mBinding.secondaryProgress.setVisibility(View.INVISIBLE);
        mBinding.messageText.setText(message);
    }
}
