/*
 * Computes an alpha value from a fade-in and fade-out timeline held in public fields.
 */
package unnamed;

public final class FadeAnimationState {
    public long endTime;
    public long startTime;
    public float endAlpha;
    public float startAlpha;
    public long pendingTime;
    public int fadeOutDuration;
    public int fadeInDuration;
    public int mode;
    public float restingAlpha;

    /**
     * Before startTime this gives 0. Until endTime, or with no end if endTime is negative, it
     * rises to 0.5 over fadeInDuration: 100 ms into a 200 ms fade-in gives 0.25. After endTime it
     * rises from 1 - restingAlpha to 1 over fadeOutDuration.
     */
    public final float getAlpha(long timeMs) {
        long start = startTime;
        if (timeMs < start) {
            return 0.0f;
        }
        long end = endTime;
        if (end < 0 || timeMs < end) {
            return 0.5f * MathUtil.clamp(((float) (timeMs - start)) / fadeInDuration, 0.0f, 1.0f);
        } else {
            float resting = restingAlpha;
            return (MathUtil.clamp(((float) (timeMs - end)) / fadeOutDuration, 0.0f, 1.0f) * resting) + (1.0f - resting);
        }
    }
}
