/*
 * Handles main-thread messages for transient bottom bars, chosen by kind. Kind 0 shows a bar on
 * message 0 and hides it on message 1. Showing attaches the view to its parent and animates it in
 * once it has been laid out. Hiding either animates it out or, when certain accessibility services
 * are on or the view is not visible, finishes right away through onHidden. Any other kind only
 * releases a ResultProvider on message 1. A message it does not handle returns false.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.List;
import java.util.WeakHashMap;

public final class SnackbarHandler implements Handler.Callback {
   public final int kind;

   public SnackbarHandler(int kind) {
      this.kind = kind;
   }

   @Override
   public final boolean handleMessage(Message message) {
      boolean handled = true;
      switch (this.kind) {
      case 0: {
         int what = message.what;
         if (what == 0) {
            // Show: attach the view to its parent and start the enter animation once laid out.
            SnackbarRecord record = (SnackbarRecord) message.obj;
            // The view is attached only once, and later show messages reuse the attached view.
            BaseTransientBottomBar.SnackbarBaseLayout view = record.view;
            if (view.getParent() == null) {
               ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
               // Inside a CoordinatorLayout, a Behavior is installed that uses the record's swipe
               // delegate and a DismissListener for this record.
               if (layoutParams instanceof androidx.coordinatorlayout.widget.c) {
                  androidx.coordinatorlayout.widget.c coordinatorParams = (androidx.coordinatorlayout.widget.c) layoutParams;
                  BaseTransientBottomBar.Behavior behavior = new BaseTransientBottomBar.Behavior();
                  ContextHolder holder = behavior.q;
                  holder.delegate = record.swipeDelegate;
                  behavior.j = new DismissListener(7, record);
                  coordinatorParams.b(behavior);
                  coordinatorParams.g = 80;
               }

               ViewGroup parent = record.parent;
               view.s = true;
               parent.addView(view);
               view.s = false;
               record.onAddedToParent();
               // The view stays invisible (4 is View.INVISIBLE) until the enter animation starts.
               view.setVisibility(4);
            }

            WeakHashMap tags = ViewTagStore.tags;
            // An unlaid-out view has no height to animate yet, so the animation is flagged to
            // start later.
            if (view.isLaidOut()) {
               record.animateIn();
            } else {
               record.pendingShowAnimation = true;
            }
         } else if (what == 1) {
            // Hide: animate out unless accessibility services are enabled, then report the event.
            SnackbarRecord record = (SnackbarRecord) message.obj;
            // arg1 carries the dismiss event, which the end listeners pass on when the animation
            // finishes.
            int event = message.arg1;
            BaseTransientBottomBar.SnackbarBaseLayout view = record.view;
            AccessibilityManager accessibilityManager = record.accessibilityManager;
            animate: {
               // A null list or any enabled service of feedback type 1 skips the animation and
               // hides the view immediately.
               if (accessibilityManager != null) {
                  List<AccessibilityServiceInfo> services = accessibilityManager.getEnabledAccessibilityServiceList(1);
                  if (services == null || !services.isEmpty()) {
                     break animate;
                  }
               }

               // Only a visible view (0 is View.VISIBLE) animates. Mode 1 fades alpha from 1 to 0,
               // and other modes slide.
               if (view.getVisibility() == 0) {
                  if (view.getAnimationMode() == 1) {
                     ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                     fadeAnimator.setInterpolator(record.fadeOutInterpolator);
                     fadeAnimator.addUpdateListener(new AnimationUpdater(record, 0, (byte) 0));
                     fadeAnimator.setDuration(record.fadeOutDuration);
                     fadeAnimator.addListener(new AnimatorEndListener(record, event, 0));
                     fadeAnimator.start();
                     return handled;
                  }

                  ValueAnimator slideAnimator = new ValueAnimator();
                  View slidingView = record.view;
                  int height = slidingView.getHeight();
                  ViewGroup.LayoutParams layoutParams = slidingView.getLayoutParams();
                  // Slide distance example: a 48 px view with a 16 px bottom margin slides 64 px.
                  int distance;
                  if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                     distance = height + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                  } else {
                     distance = height;
                  }

                  slideAnimator.setIntValues(0, distance);
                  slideAnimator.setInterpolator(record.slideInInterpolator);
                  slideAnimator.setDuration(record.slideInDuration);
                  slideAnimator.addListener(new AnimatorEndListener(record, event, 2));
                  slideAnimator.addUpdateListener(new AnimationUpdater(record, 3, (byte) 0));
                  slideAnimator.start();
                  return handled;
               }
            }

            record.onHidden();
         } else {
            handled = false;
         }

         return handled;
      }
      default:
         // Message 1 releases the ResultProvider sent as its object, and any other message is left
         // unhandled.
         if (message.what == 1) {
            ((ResultProvider) message.obj).release();
         } else {
            handled = false;
         }

         return handled;
      }
   }
}
