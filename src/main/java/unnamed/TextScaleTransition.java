/*
 * Animates a TextView's horizontal scale between two scenes. Both capture hooks, c and h, record
 * getScaleX under the key android:textscale:scale, and only for TextViews. createAnimator reads
 * the start and end values and returns a ValueAnimator running between them. That animator's
 * updates go to an AnimatorUpdateAction bound to the end view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
    @Override // androidx.transition.Transition
    public final void c(TransitionSnapshot transitionValues) {
        captureValues(transitionValues);
    }

    @Override // androidx.transition.Transition
    public final void h(TransitionSnapshot transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(TransitionSnapshot transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            transitionValues.values.put("android:textscale:scale", Float.valueOf(textView.getScaleX()));
        }
    }

    @Override // androidx.transition.Transition
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionSnapshot startValues, TransitionSnapshot endValues) {
        // No animator is made when either snapshot is missing or either view is not a TextView.
        if (startValues == null || endValues == null) {
            return null;
        }
        View startView = startValues.view;
        if (!(startView instanceof TextView)) {
            return null;
        }
        View endView = endValues.view;
        if (!(endView instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) endView;
        HashMap hashMap = startValues.values;
        HashMap hashMap2 = endValues.values;
        float scale = 1.0f;
        // A missing scale counts as 1.0; for example, a start captured at 0.8 with no end value
        // animates from 0.8 to 1.0.
        float f = hashMap.get("android:textscale:scale") != null ? ((Float) hashMap.get("android:textscale:scale")).floatValue() : 1.0f;
        if (hashMap2.get("android:textscale:scale") != null) {
            scale = ((Float) hashMap2.get("android:textscale:scale")).floatValue();
        }
        // Equal start and end scales need no animation, so null is returned.
        if (f == scale) {
            return null;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(f, scale);
        ofFloat.addUpdateListener(new AnimatorUpdateAction(5, textView));
        return ofFloat;
    }
}
