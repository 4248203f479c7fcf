/*
 * Moves a view so its top sits offsetTop below layoutTop and its left sits at layoutLeft.
 * setTopAndBottomOffset stores and applies a new offset only when the value changes, and returns
 * whether it did.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;

    public ViewOffsetHelper(final View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        final int offsetTop = this.offsetTop;
        final View view = this.view;
        final int n = view.getTop() - this.layoutTop;
        final WeakHashMap viewMap = ViewTagStore.viewMap;
        // The move is relative to where the view is now. With layoutTop 100, current top 130 and
        // offsetTop 20, n is 30 and the view shifts by -10 to top 120.
        view.offsetTopAndBottom(offsetTop - n);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
    }

    public final boolean setTopAndBottomOffset(final int offsetTop) {
        if (this.offsetTop != offsetTop) {
            this.offsetTop = offsetTop;
            this.applyOffsets();
            return true;
        }
        return false;
    }
}
