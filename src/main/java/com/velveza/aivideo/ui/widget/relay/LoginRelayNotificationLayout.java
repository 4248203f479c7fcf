/*
 * A notification panel inflated from layout_expandable_relay_mode that holds a collapsed and an
 * expanded layout inside one clickable frame. setExpanded shows exactly one of the two, and the
 * click listener set through setExpandViewClickListener goes on the outer frame. This view does
 * not toggle itself; the caller's listener has to call setExpanded.
 */
package com.velveza.aivideo.ui.widget.relay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;


public final class LoginRelayNotificationLayout extends FrameLayout {
    public final FrameLayout rootLayout;
    public final ConstraintLayout unexpandLayout;
    public final ConstraintLayout expandLayout;

    public LoginRelayNotificationLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        View root = View.inflate(context, R.layout.layout_expandable_relay_mode, this);
        View findViewById = root.findViewById(R.id.relay_layout);
        this.rootLayout = (FrameLayout) findViewById;

        View findViewById2 = root.findViewById(R.id.layout_relay_expand_off);
        this.unexpandLayout = (ConstraintLayout) findViewById2;

        View findViewById3 = root.findViewById(R.id.layout_relay_expand_on);
        this.expandLayout = (ConstraintLayout) findViewById3;
    }

    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE: passing true hides the collapsed layout and
     * shows the expanded one, and passing false does the reverse.
     */
    public final void setExpanded(boolean z) {
        ConstraintLayout constraintLayout = this.unexpandLayout;
        if (constraintLayout == null) {
            throw null;
        }
        constraintLayout.setVisibility(!z ? 0 : 8);

        ConstraintLayout constraintLayout2 = this.expandLayout;
        if (constraintLayout2 == null) {
            throw null;
        }
        constraintLayout2.setVisibility(z ? 0 : 8);
    }

    /**
     * Clicks anywhere on the outer frame reach this listener, whichever inner layout is showing.
     */
    public final void setExpandViewClickListener(View.OnClickListener onClickListener) {
        FrameLayout frameLayout = this.rootLayout;
        if (frameLayout != null) {
            frameLayout.setOnClickListener(onClickListener);
        } else {
            throw null;
        }
    }

}
