/*
 * Spaces out the breadcrumb items of a RecyclerView and draws an optional divider drawable at the
 * right edge of each crumb except the last. getItemOffsets reserves 8 dp on every side, plus room
 * for the divider's intrinsic width on the right when a divider is set. onDraw then paints the
 * divider into that reserved strip. Both methods read the public, mutable divider field on every
 * call, so assigning it takes effect on the next layout and draw pass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.ui.view.BreadCrumbsView;

public final class BreadCrumbsItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Null means no divider, so no extra right offset is reserved and nothing is drawn.
     */
    public Drawable divider;
    /**
     * Reused as scratch space for each child's decorated bounds during onDraw, instead of
     * allocating a new Rect per child.
     */
    public final Rect bounds = new Rect();
    public final int leftOffset;
    public final int rightOffset;
    public final int topOffset;
    public final int bottomOffset;

    public BreadCrumbsItemDecoration(BreadCrumbsView breadCrumbsView) {
        Context context = breadCrumbsView.getContext();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so each offset is 8 dp converted to pixels and
        // truncated; at a density of 2.625 that gives 21 px.
        this.leftOffset = (int) TypedValue.applyDimension(1, 8.0f, context.getResources().getDisplayMetrics());
        Context context2 = breadCrumbsView.getContext();
        this.rightOffset = (int) TypedValue.applyDimension(1, 8.0f, context2.getResources().getDisplayMetrics());
        Context context3 = breadCrumbsView.getContext();
        this.topOffset = (int) TypedValue.applyDimension(1, 8.0f, context3.getResources().getDisplayMetrics());
        Context context4 = breadCrumbsView.getContext();
        this.bottomOffset = (int) TypedValue.applyDimension(1, 8.0f, context4.getResources().getDisplayMetrics());
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int right;
        super.getItemOffsets(rect, view, recyclerView, state);
        Drawable drawable = this.divider;
        if (drawable != null) {
            // Example: a 21 px offset and a 12 px wide divider give a 33 px right inset, and the
            // divider is drawn in the last 12 px of it.
            right = this.rightOffset + drawable.getIntrinsicWidth();
        } else {
            right = this.rightOffset;
        }
        rect.set(this.leftOffset, this.topOffset, right, this.bottomOffset);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int bottom;
        int childCount = recyclerView.getChildCount();
        if (childCount > 0 && this.divider != null && childCount != 0) {
            int top = 0;
            // With clipToPadding on, the divider spans only the padded content height and drawing
            // is clipped to the padded area; with it off, the divider runs the full view height
            // from 0.
            if (recyclerView.getClipToPadding()) {
                top = recyclerView.getPaddingTop();
                bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                canvas.clipRect(recyclerView.getPaddingStart(), top, recyclerView.getWidth() - recyclerView.getPaddingEnd(), bottom);
            } else {
                bottom = recyclerView.getHeight();
            }
            // No divider after the last crumb.
            int lastIndex = childCount - 1;
            for (int position = 0; position < lastIndex; position++) {
                View childAt = recyclerView.getChildAt(position);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                Rect rect = this.bounds;
                layoutManager.getDecoratedBoundsWithMargins(childAt, rect);
                // rect.right already includes the right inset from getItemOffsets, so the divider
                // ends at the outer edge of the decorated area. Adding translationX keeps it
                // attached to a crumb that is shifted sideways.
                int dividerRight = Math.round(childAt.getTranslationX()) + rect.right;
                Drawable drawable = this.divider;
                int dividerLeft = dividerRight - drawable.getIntrinsicWidth();
                Drawable drawable2 = this.divider;
                drawable2.setBounds(dividerLeft, top, dividerRight, bottom);
                Drawable drawable3 = this.divider;
                drawable3.draw(canvas);
            }
        }
    }
}
