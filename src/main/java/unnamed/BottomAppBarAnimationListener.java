/*
 * Animator listener that waits for an animation to end. If the run was not cancelled, it passes
 * its stored action menu view, alignment mode and animated flag to E on the bottom app bar, with
 * false as the last argument. A cancel only sets a flag, and the later end callback reads it, so a
 * cancelled run skips the call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimationListener extends AnimatorListenerAdapter {
        /**
         * Animator calls onAnimationEnd after onAnimationCancel, so this flag is the only thing
         * that stops the end work for a cancelled run.
         */
        public boolean cancelled;

        public final BottomAppBar bottomAppBar;

        public final ActionMenuView menuView;

        public final int alignmentMode;

        public final boolean menuAnimated;

        public BottomAppBarAnimationListener(
                BottomAppBar bottomAppBar,
                ActionMenuView actionMenuView, int alignmentMode, boolean menuAnimated) {
            this.bottomAppBar = bottomAppBar;
            this.menuView = actionMenuView;
            this.alignmentMode = alignmentMode;
            this.menuAnimated = menuAnimated;
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public final void onAnimationCancel(Animator animator) {
            this.cancelled = true;
        }

        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
        public final void onAnimationEnd(Animator animation) {
            if (!this.cancelled) {
                ActionMenuView actionMenuView = this.menuView;
                int i = this.alignmentMode;
                boolean z = this.menuAnimated;
                this.bottomAppBar.E(actionMenuView, i, z, false);
            }
        }
    }
