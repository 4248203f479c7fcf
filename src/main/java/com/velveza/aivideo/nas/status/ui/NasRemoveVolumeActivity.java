/*
 * Shows the progress of a NAS volume removal on the shared status layout and leaves for the Login
 * tab once the removal ends. onCreate fills the layout, then observes the view model's progress
 * flow as LiveData tied to this activity. A success value moves the secondary progress bar and the
 * message, and a negative one ends the screen. A failure replaces the progress with an error
 * message.
 */
package com.velveza.aivideo.nas.status.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.ActivityNasStatusBinding;
import com.velveza.aivideo.nas.status.error.NasStatusErrorHandleHelper;
import com.velveza.aivideo.nas.status.ui.viewmodel.NasRemoveVolumeViewModel;
import com.velveza.connection.kt.ConnectionResult;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.tool.VelvezaViewTool;

/**
 * Status screen for a NAS that removes a volume: the removal's progress; when the NAS reports no
 * removal any more (-1), the Login tab logs in again with the current login.
 */
public final class NasRemoveVolumeActivity extends BaseNasStatusActivity {
    public ActivityNasStatusBinding mBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNasStatusBinding binding = ActivityNasStatusBinding.inflate(getLayoutInflater());
        this.mBinding = binding;
        setContentView(binding.getRoot());
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(binding.getRoot(), 0);
        binding.statusIcon.setImageResource(R.drawable.ic_nas_status_remove_volume);
        binding.titleText.setText(getString(R.string.nas_status_title_removing_volume));
        binding.loadingProgress.setVisibility(View.VISIBLE);
        binding.secondaryProgress.setVisibility(View.VISIBLE);
        binding.actionText.setOnClickListener(v -> backToLogin(null));

        NasRemoveVolumeViewModel viewModel = new ViewModelProvider(this).get(NasRemoveVolumeViewModel.class);
        // Observing through asLiveData ties delivery to this activity's lifecycle, so updates
        // reach the views only while it is started.
        FlowLiveDataConversions.asLiveData(viewModel.getMProgressStatus()).observe(this, result -> {
            if (result instanceof ConnectionResult.Success) {
                int progress = ((ConnectionResult.Success<Integer>) result).getData();
                // Any negative value ends the removal view: polling stops, the current login goes
                // to backToLogin, and the return skips the bar update. For example, 42 sets the
                // bar to 42 and formats 42 into the message, while -1 leaves the screen.
                if (progress < 0) {
                    viewModel.stopPollingProgress();
                    backToLogin(LoginInfoProvider.Companion.getMCurrentLoginInfo());
                    return;
                }
                binding.secondaryProgress.setProgress(progress);
                binding.messageText.setText(getString(R.string.nas_status_progress, progress));
            } else if (result instanceof ConnectionResult.Fail) {
                // A failure hides both bars and leaves only the message for its error code; a
                // result of any other type changes nothing.
                binding.loadingProgress.setVisibility(View.INVISIBLE);
                binding.secondaryProgress.setVisibility(View.INVISIBLE);
                binding.messageText.setText(NasStatusErrorHandleHelper.INSTANCE.getErrorMessage(this, ((ConnectionResult.Fail) result).getErrorCode()));
            }
        });
    }
}
