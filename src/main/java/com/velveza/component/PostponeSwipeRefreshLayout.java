/*
 * A SwipeRefreshLayout subclass whose setRefreshing override passes straight to the base
 * implementation. postponeRefreshing is a static entry that turns the indicator on for a given
 * layout.
 */
package com.velveza.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class PostponeSwipeRefreshLayout extends SwipeRefreshLayout {
    private final Handler getDisplayHandler() {
        throw null;
    }

    private static final void postponeRefreshing(PostponeSwipeRefreshLayout layout) {
        layout.superSetRefreshing(true);
    }

    @Override
    public final boolean j() {
        return k;
    }

    public final void setPostponeTime(long postponeTime) {
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        super.setRefreshing(isRefreshing);
    }

    protected PostponeSwipeRefreshLayout() {
        super(null, null);
    }

    public PostponeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        // Inflation from layout XML uses this two-argument constructor.
        super(context, attrs);
    }

    // Lets the static callback reach the superclass implementation.
    private void superSetRefreshing(boolean isRefreshing) {
        super.setRefreshing(isRefreshing);
    }
}
