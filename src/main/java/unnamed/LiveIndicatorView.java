/*
 * Drives a live badge in an expanded cast controller: a text label and a tinted dot, shown only
 * while the connected media client plays a live stream. Session start registers this object as a
 * client listener. Session end removes it and clears the client. Those callbacks, plus metadata
 * and progress updates, all call updateVisibility, which recomputes both views from current client
 * state.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LiveIndicatorView extends MediaUiController implements PlaybackCallbacks {
    public final TextView liveIndicatorText;
    public final ImageView liveIndicatorDot;
    public final MultiCallback castOptions;

    public LiveIndicatorView(View view, MultiCallback castOptions) {
        this.liveIndicatorText = view.findViewById(CastViewIds.live_indicator_text);
        this.liveIndicatorDot = view.findViewById(CastViewIds.live_indicator_dot);
        this.castOptions = castOptions;

        // Reads the live indicator color from the expanded controller style. The TypedArray is
        // recycled as soon as the one resource id is read.
        TypedArray typedArray = this.liveIndicatorDot.getContext().obtainStyledAttributes(null, CastStyleables.CastExpandedController, CastAttrs.castExpandedControllerStyle, CastStyles.CastExpandedController);
        int resId = typedArray.getResourceId(CastStyleables.CastExpandedController_castLiveIndicatorColor, 0);
        typedArray.recycle();

        int color = this.liveIndicatorDot.getContext().getResources().getColor(resId);
        this.liveIndicatorDot.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Both views start hidden until a session supplies a live stream.
        this.liveIndicatorText.setVisibility(View.GONE);
        this.liveIndicatorDot.setVisibility(View.GONE);
    }

    @Override
    public final void onMetadataChanged() {
        this.updateVisibility();
    }

    @Override
    public final void onSessionStarted(CastSessionInfo sessionInfo) {
        super.onSessionStarted(sessionInfo);
        // client is read after super.onSessionStarted. When it is null, no listener is added and
        // updateVisibility hides both views.
        if (this.client != null) {
            this.client.addListener(this);
        }

        this.updateVisibility();
    }

    @Override
    public final void onProgressUpdated(long progress) {
        this.updateVisibility();
    }

    @Override
    public final void onSessionEnded() {
        if (this.client != null) {
            this.client.removeListener(this);
        }

        // Clearing client after removing the listener makes the following updateVisibility hide
        // both views.
        this.client = null;
        this.updateVisibility();
    }

    public final void updateVisibility() {
        // Both views stay hidden unless a client exists, has a media session and reports a live
        // stream.
        if (this.client == null || !this.client.hasMediaSession() || !this.client.isLiveStream()) {
            this.liveIndicatorText.setVisibility(View.GONE);
            this.liveIndicatorDot.setVisibility(View.GONE);
            return;
        }
        boolean isLive;
        // Without a seekable range, the client's own playing-live flag decides the dot. Otherwise
        // the castOptions position, offset by the stream start, is tested with isNearLive.
        if (!this.client.hasSeekableRange()) {
            isLive = this.client.isPlayingLive();
        } else {
            long progress = this.castOptions.getPosition();
            isLive = this.castOptions.isNearLive(this.castOptions.getStreamStart() + progress);
        }

        // The text shows for any live stream; only the dot depends on being at the live position.
        // Usage is logged every time this branch runs.
        this.liveIndicatorText.setVisibility(View.VISIBLE);
        this.liveIndicatorDot.setVisibility(isLive ? View.VISIBLE : View.GONE);
        UsageLogger.log(UsageFeature.CAF_EXPANDED_CONTROLLER_WITH_LIVE_CONTENT);
    }
}
