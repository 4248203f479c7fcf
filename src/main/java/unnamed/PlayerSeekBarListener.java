/*
 * Seek bar listener that applies each progress value to the PlayerActivity's brightness and keeps
 * the player controller visible while the thumb is held.
 */
package unnamed;

import android.widget.SeekBar;

import com.velveza.aivideo.ui.player.PlayerActivity;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity this$0;

    public PlayerSeekBarListener(PlayerActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = PlayerActivity.PLAYER_INITIAL_FLAG;
        PlayerActivity activity = this.this$0;
        // fromUser is ignored, so programmatic progress changes also set the brightness.
        activity.setBrightness(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        PlayerActivity activity = this.this$0;
        StyledPlayerView playerView = activity.playerView;
        if (playerView == null) {
            NullChecks.throwUninitialized("mVideoView");
            throw null;
        }
        // A timeout of -1 keeps the controller shown until the touch ends; a null player view ends
        // in an exception naming mVideoView.
        playerView.setControllerShowTimeoutMs(-1);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayerActivity activity = this.this$0;
        StyledPlayerView playerView = activity.playerView;
        if (playerView == null) {
            NullChecks.throwUninitialized("mVideoView");
            throw null;
        }
        // After release, the controller hides again 5000 ms after the last interaction.
        playerView.setControllerShowTimeoutMs(5000);
    }
}
