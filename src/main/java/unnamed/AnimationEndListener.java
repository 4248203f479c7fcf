/*
 * Bridges Android animation callbacks to two kinds of target chosen by the kind value given at
 * construction. For any kind other than 0, the target's host is marked as animating from start to
 * end and refreshed once the animation ends. For kind 0 only the end callback acts.
 */
package unnamed;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
   public final int kind;
   public final Object target;

   public AnimationEndListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   private final void noOpEnd(Animation animation) {
   }

   private final void noOpRepeat(Animation animation) {
   }

   private final void noOpStart(Animation animation) {
   }

   /**
    * Kind 0 passes true to its target. Every other kind clears the host flag before refresh(), so
    * the refresh sees the animation as finished.
    */
   @Override
   public final void onAnimationEnd(Animation animation) {
      switch (this.kind) {
      case 0:
         ((androidx.mediarouter.app.d) this.target).i(true);
         return;
      default:
         AnimationHost host = ((AnimatedItem) this.target).host;
         host.animating = false;
         host.refresh();
         return;
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
      switch (this.kind) {
      default:
      }
   }

   /**
    * Kind 0 ignores the start. Other kinds set the host flag that onAnimationEnd later clears.
    */
   @Override
   public final void onAnimationStart(Animation animation) {
      switch (this.kind) {
      case 0:
         break;
      default:
         ((AnimatedItem) this.target).host.animating = true;
         break;
      }
   }
}
