/*
 * Runnable that picks one of five actions by its type code. Types 0 and 1 call static
 * VideoFileRenderer methods with a frame or a latch. Type 2 stores a new video size on the player
 * and sends event 25. Type 3 reports decoder counters to the player's analytics collector as event
 * 1020. Any other type passes a frame to VideoSource.c. obj and argument must match the types each
 * case casts to.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

public final class VideoTaskRunnable implements Runnable {

    public final int type;
    public final Object obj;
    public final Object argument;

    /**
     * i selects the switch branch in run.
     */
    public VideoTaskRunnable(int i, Object obj, Object argument) {
        this.type = i;
        this.obj = obj;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 -> VideoFileRenderer.a((VideoFileRenderer) this.obj, (VideoFrame) argument);
            case 1 -> VideoFileRenderer.c((VideoFileRenderer) this.obj, (CountDownLatch) argument);
            case 2 -> {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) obj;
                VideoSize videoSize = (VideoSize) argument;
                PlayerComponentListener listener = dispatcher.listener;
                int sdkInt = BuildInfo2.SDK_INT;
                PlayerImpl player = listener.player;
                // The size is stored before the event is sent, so listeners that read the player
                // see the new value.
                player.videoSize = videoSize;
                player.listeners.sendEvent(25, new VideoSizeChangedEvent(videoSize));
            }
            case 3 -> {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.obj;
                DecoderCounters counters = (DecoderCounters) argument;
                // Empty block only acquires the counters' monitor before they are reported.
                synchronized (counters) {
                }
                PlayerComponentListener listener = dispatcher.listener;
                int sdkInt = BuildInfo2.SDK_INT;
                AnalyticsCollector collector = listener.player.analyticsCollector;
                // The event time is generated for the queue tracker's readingPeriodId.
                EventTime eventTime = collector.generateEventTime((MediaPeriodId) collector.queueTracker.readingPeriodId);
                collector.sendEvent(eventTime, 1020, new AnalyticsEvent(eventTime, counters, 13));
            }
            // Any code other than 0 to 3 lands here.
            default -> VideoSource.c((VideoSource) obj, (VideoFrame) argument);
        }

    }
}
