/*
 * Stateless singleton that forwards reverse and seek calls to a given AnimatorSet; seeking sets
 * the current play time in milliseconds.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorSetHelper {
    public static final AnimatorSetHelper instance = new AnimatorSetHelper();

    public final void reverse(AnimatorSet set) {
        set.reverse();
    }

    public final void seekTo(AnimatorSet set, long position) {
        set.setCurrentPlayTime(position);
    }
}
