/*
 * Drives a single view property from a ValueAnimator's current value, chosen by the stored mode.
 * Mode 0 sets alpha from a Float. Mode 1 applies one Float to both X and Y scale, so the view
 * scales evenly. Every other mode reads an Integer and sets vertical translation.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixes the boxed type expected from getAnimatedValue: Float for modes 0 and 1, Integer
     * otherwise. An animator producing the other type makes the cast throw ClassCastException.
     */
    public final int mode;
    public final AnimatedViewHolder target;

    // The byte parameter only distinguishes this overload.
    public AnimationUpdater(AnimatedViewHolder animatedViewHolder, int i, byte b) {
        this.mode = i;
        this.target = animatedViewHolder;
    }

    /**
     * The int argument is not stored; this overload always selects mode 2, vertical translation.
     */
    public AnimationUpdater(AnimatedViewHolder animatedViewHolder, int i) {
        this.mode = 2;
        this.target = animatedViewHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        AnimatedViewHolder target = this.target;
        switch (mode) {
            case 0:
                target.view.setAlpha((Float) valueAnimator.getAnimatedValue());
                return;
            case 1: {
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                target.view.setScaleX(floatValue);
                target.view.setScaleY(floatValue);
                return;
            }
            case 2: {
                // The pixel count is an int, passed to setTranslationY as a float.
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                Easing easing = AnimatedViewHolder.EASING;
                target.view.setTranslationY(intValue);
                return;
            }
            default: {
                int intValue = (Integer) valueAnimator.getAnimatedValue();
                Easing easing = AnimatedViewHolder.EASING;
                target.view.setTranslationY(intValue);
                return;
            }
        }
    }
}
