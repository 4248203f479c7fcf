/*
 * End-icon controller for a text input that shows its icon only while the field has text and
 * focus, scaling and fading it in and fading it out. r builds the animators that animateEndIcon
 * needs, and m attaches the EditText. a and p choose the animated path depending on b.x, and both
 * focus getters return the same listener.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public final class w60 extends m31 {
    public final t60 focusListener;
    public final h10 clickListener;
    public final int showDuration;
    public final int hideDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;
    public AnimatorSet showAnimator;
    public ValueAnimator hideAnimator;
    public EditText editText;

    public w60(l31 textInputLayout) {
        super(textInputLayout);
        this.clickListener = new h10(2, this);
        this.focusListener = new t60(0, this);

        Context context = textInputLayout.getContext();
        int motionDurationShort3 = bx3.motionDurationShort3;
        // Both durations read the motionDurationShort3 attribute, with 100 given for showDuration
        // and 150 for hideDuration.
        this.showDuration = qi5.R(context, motionDurationShort3, 100);
        this.hideDuration = qi5.R(textInputLayout.getContext(), motionDurationShort3, 150);
        this.linearInterpolator = qi5.S(
            textInputLayout.getContext(),
            bx3.motionEasingLinearInterpolator,
            sf.a
        );
        this.emphasizedInterpolator = qi5.S(
            textInputLayout.getContext(),
            bx3.motionEasingEmphasizedInterpolator,
            sf.d
        );
    }

    @Override
    public final void a() {
        // a animates only when b.x is null and p only when it is not, so for a given b.x just one
        // of them drives the icon.
        if (b.x != null) {
            return;
        }

        animateEndIcon(hasTextAndFocus());
    }

    @Override
    public final int c() {
        return a04.clear_text_end_icon_content_description;
    }

    @Override
    public final int d() {
        return tx3.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener e() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener f() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener g() {
        return this.focusListener;
    }

    @Override
    public final void m(EditText editText) {
        this.editText = editText;
        a.setEndIconVisible(hasTextAndFocus());
    }

    @Override
    public final void p(boolean z) {
        if (b.x == null) {
            return;
        }

        animateEndIcon(z);
    }

    @Override
    public final void r() {
        // Show plays a 0.8-to-1.0 scale over hideDuration together with a 0-to-1 alpha over
        // showDuration; hide is a 1-to-0 alpha over showDuration, and both alpha animators get a
        // u60 built with 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0.8F, 1.0F);
        animator.setInterpolator(this.emphasizedInterpolator);
        animator.setDuration(this.hideDuration);
        animator.addUpdateListener(new u60(this, 1));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        TimeInterpolator linearInterpolator = this.linearInterpolator;
        alphaAnimator.setInterpolator(linearInterpolator);
        int showDuration = this.showDuration;
        alphaAnimator.setDuration(showDuration);
        alphaAnimator.addUpdateListener(new u60(this, 0));
        (this.showAnimator = new AnimatorSet()).playTogether(animator, alphaAnimator);
        this.showAnimator.addListener(new v60(this, 0));
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        fadeOutAnimator.setInterpolator(linearInterpolator);
        fadeOutAnimator.setDuration(showDuration);
        fadeOutAnimator.addUpdateListener(new u60(this, 0));
        this.hideAnimator = fadeOutAnimator;
        this.hideAnimator.addListener(new v60(this, 1));
    }

    @Override
    public final void s() {
        View editTextView = this.editText;
        if (editTextView != null) {
            // Defers to the EditText's message queue by posting h4(7, this); nothing happens
            // before m has stored an EditText.
            editTextView.post(new h4(7, this));
        }
    }

    public final void animateEndIcon(boolean visible) {

        int flag;
        // When b.d() already matches the requested state, the chosen animator is started and ended
        // at once, so it lands on its final values with no visible motion.
        if (b.d() == visible) {
            flag = 1;
        } else {
            flag = 0;
        }
        // A show that is already running is left alone, while a hide always cancels the show and
        // restarts; both branches need r() to have created the animators.
        if (visible && !this.showAnimator.isRunning()) {
            this.hideAnimator.cancel();
            this.showAnimator.start();
            if (flag != 0) {
                this.showAnimator.end();
            }
        } else if (!visible) {
            this.showAnimator.cancel();
            this.hideAnimator.start();
            if (flag != 0) {
                this.hideAnimator.end();
            }
        }
    }

    public final boolean hasTextAndFocus() {
        View editTextView = this.editText;
        // True only when an EditText is attached, either it or d has focus, and its text is
        // non-empty; an empty field with focus hides the icon.
        return editTextView != null && (editTextView.hasFocus() || d.hasFocus()) && this.editText.getText().length() > 0;
    }
}
