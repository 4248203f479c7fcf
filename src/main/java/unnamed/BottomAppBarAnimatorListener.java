/*
 * Listens to an animation on a BottomAppBar and, when it ends, clears a field on that bar, with
 * the index given at construction choosing which field. Index 0 nulls one field and index 1 nulls
 * another. Any other index falls back to the adapter's default end handling.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch taken in both callbacks and is fixed once the constructor sets it.
     */
    public final int index;
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, int index) {
        this.index = index;
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int index = this.index;
        BottomAppBar bottomAppBar = this.bottomAppBar;
        // The platform calls onAnimationEnd after a cancel as well as after a normal finish, so
        // the field is cleared in both cases.
        switch (index) {
            case 0: {
                int ignored = BottomAppBar.q0;
                bottomAppBar.g0 = null;
                return;
            }
            case 1: {
                int ignored = BottomAppBar.q0;
                bottomAppBar.h0 = null;
                return;
            }
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Indexes 0 and 1 need no work when the animation starts.
        switch (this.index) {
            case 0: {
                int ignored = BottomAppBar.q0;
                return;
            }
            case 1: {
                int ignored = BottomAppBar.q0;
                return;
            }
            default:
                this.bottomAppBar.getClass();
                throw null;
        }
    }
}
