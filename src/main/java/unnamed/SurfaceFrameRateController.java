/*
 * Tracks a surface's content frame rate and passes it to the platform through
 * SurfaceFrameRateSetter on API 30 and above. updateFrameRate derives the rate from the
 * estimator's average frame duration, or uses candidateFrameRate when there are no samples, and
 * applies it only when it has moved enough. applyFrameRate multiplies the rate by frameRateScale,
 * and sends 0 when disabled or when the rate is unknown. resetFrameRate clears the rate on the
 * surface. surfaceFrameRate remembers the last value sent, so repeated identical values are
 * skipped. A frameRateCompatibility of Integer.MIN_VALUE blocks every call to the surface.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Surface;
import android.view.WindowManager;

public final class SurfaceFrameRateController {
    public final DisplayProvider displayProvider;
    public float frameRate;
    public float candidateFrameRate;
    public long lastFrameTimeNs;
    public long stableSinceNs;
    public long minFrameDurationNs;
    public long frameOffsetNs;
    public long firstFrameTimeNs;
    public final FrameRateEstimator frameRateEstimator;
    public long lastSwitchTimeNs;
    public float frameRateScale;
    public int frameRateCompatibility;
    public boolean enabled;
    public float surfaceFrameRate;
    public long lastUpdateNs;
    public Surface surface;
    public final DisplayInfo displayInfo;

    public SurfaceFrameRateController(Context context) {
        FrameRateEstimator estimator = new FrameRateEstimator();
        estimator.samples = new FrameSamples();
        estimator.pendingSamples = new FrameSamples();
        // -9223372036854775807L, one above Long.MIN_VALUE, marks a time that is unset; the same
        // value is used for the two durations below.
        estimator.lastTimeNs = -9223372036854775807L;
        frameRateEstimator = estimator;
        DisplayProvider provider;
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            DisplayManager displayManager;
            // DisplayManager needs API 17. Without it the window manager service is tried, and
            // with neither, or with no context, both displayProvider and displayInfo stay null.
            if (Util.SDK_INT >= 17 && (displayManager = (DisplayManager) applicationContext.getSystemService("display")) != null) {
                provider = new DisplayManagerProvider(displayManager);
            } else {
                provider = null;
            }
            // Fall back to the window manager when no display manager is available.
            if (provider == null) {
                WindowManager windowManager = (WindowManager) applicationContext.getSystemService("window");
                if (windowManager != null) {
                    provider = new WindowManagerProvider(windowManager);
                } else {
                    provider = null;
                }
            }
        } else {
            provider = null;
        }
        displayProvider = provider;
        displayInfo = displayProvider != null ? DisplayInfo.DEFAULT : null;
        // Both durations start out unset.
        minFrameDurationNs = -9223372036854775807L;
        frameOffsetNs = -9223372036854775807L;
        // -1 means no rate is known yet; a scale of 1 leaves the rate unchanged.
        candidateFrameRate = -1.0f;
        frameRateScale = 1.0f;
        frameRateCompatibility = 0;
    }

    /**
     * Sends 0 only when a nonzero rate is currently set on the surface, and records 0 so that
     * later calls with the same value are skipped.
     */
    public final void resetFrameRate() {
        if (Util.SDK_INT >= 30) {
            Surface surface = this.surface;
            if (surface != null && this.frameRateCompatibility != Integer.MIN_VALUE && this.surfaceFrameRate != 0.0f) {
                this.surfaceFrameRate = 0.0f;
                SurfaceFrameRateSetter.setFrameRate(surface, 0.0f);
            }
        }
    }

    public final void updateFrameRate() {
        float f;
        if (Util.SDK_INT < 30 || this.surface == null) {
            return;
        }
        FrameRateEstimator frameRateEstimator = this.frameRateEstimator;
        if (frameRateEstimator.samples.hasSamples()) {
            // The rate is 1e9 divided by the mean frame duration in ns. For example, a sum of
            // 100,000,000 over a count of 3 gives 33,333,333 ns, about 30 fps.
            f = frameRateEstimator.samples.hasSamples() ? (float) (1E09 / (frameRateEstimator.samples.count != 0L ? frameRateEstimator.samples.sum / frameRateEstimator.samples.count : 0L)) : -1.0f;
        } else {
            f = this.candidateFrameRate;
        }
        if (f == this.frameRate) {
            return;
        }
        // Between known and unknown: a rate that appears is applied at once. Dropping back to -1
        // is applied only after the estimator has counted at least 30 frames.
        if (f == -1.0f || this.frameRate == -1.0f) {
            if (f != -1.0f || frameRateEstimator.frameCount >= 30) {
                this.frameRate = f;
                applyFrameRate(false);
                return;
            }
            return;
        }
        // Once the samples span at least 5 s in total, a change of 0.02 fps is enough; otherwise
        // the rate must move by 1 fps. Going from 29.97 to 30.0 is applied only in the long case.
        boolean longSampleWindow = frameRateEstimator.samples.hasSamples() && (frameRateEstimator.samples.hasSamples() ? frameRateEstimator.samples.sum : -9223372036854775807L) >= 5000000000L;
        if (Math.abs(f - this.frameRate) >= (longSampleWindow ? 0.02f : 1.0f)) {
            this.frameRate = f;
            applyFrameRate(false);
        }
    }

    /**
     * force sends the value even when it matches surfaceFrameRate. For example, a frameRate of 24
     * with a scale of 2 sends 48.
     */
    public final void applyFrameRate(boolean force) {
        float f;
        if (Util.SDK_INT >= 30) {
            Surface surface = this.surface;
            if (surface != null && this.frameRateCompatibility != Integer.MIN_VALUE) {
                if (this.enabled && this.frameRate != -1.0f) {
                    f = this.frameRate * this.frameRateScale;
                } else {
                    f = 0.0f;
                }
                if (force || this.surfaceFrameRate != f) {
                    this.surfaceFrameRate = f;
                    SurfaceFrameRateSetter.setFrameRate(surface, f);
                }
            }
        }
    }
}
