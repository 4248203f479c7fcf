/*
 * RecyclerView adapter that shows a list of PathItem entries as a row of single-line text chips
 * built in code for a BreadCrumbsView. The first chip carries a home icon and the last one a
 * separate background. Each chip's click listener finds its holder through a view tag and reports
 * the tapped item to the view's pathClickListener. The items list is set from outside; while it is
 * null the adapter shows nothing and getCurrentItem returns null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.view.BreadCrumbsView;

import java.util.ArrayList;

public final class BreadCrumbsAdapter extends RecyclerView.Adapter<BreadCrumbViewHolder> {

    public final BreadCrumbsView breadCrumbsView;
    public final View.OnClickListener clickListener;
    /**
     * Holds PathItem objects; null counts as empty in getItemCount and getCurrentItem, and
     * RecyclerView must be notified after the list changes.
     */
    public ArrayList items;

    public BreadCrumbsAdapter(final BreadCrumbsView view) {
        breadCrumbsView = view;
        // A position outside the list is ignored, so no path click is reported.
        clickListener = v -> {
            // The holder comes from the tag set in onBindViewHolder; getBindingAdapterPosition
            // returns -1 (NO_POSITION) once the holder is unbound, and the check below drops that
            // value.
            int pos = ((BreadCrumbViewHolder) v.getTag(R.id.holder)).getBindingAdapterPosition();
            if (pos >= 0 && pos < items.size() && view.pathClickListener != null) {
                view.pathClickListener.navigateUpToPath((PathItem) items.get(pos));
            }
        };
    }

    @Override
    public final int getItemCount() {
        final ArrayList items = this.items;
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(final BreadCrumbViewHolder viewHolder2, final int position) {
        final TextView textView = viewHolder2.textView;
        final ArrayList items = this.items;
        // Every item is cast to PathItem, so the list may hold nothing else.
        final Object item = items.get(position);
        final String text = ((PathItem) item).name;
        textView.setText(text);
        // Position 0 gets the home icon; every other position clears the compound drawables,
        // because a recycled TextView keeps the icon from an earlier bind.
        final boolean equals = position == 0;
        Context context = viewHolder2.context;
        if (equals) {
            final Resources res = context.getResources();
            final Drawable drawable = res.getDrawable(R.drawable.ic_breadchumb_home, null);
            // Unit 1 is COMPLEX_UNIT_DIP, so 24dp at density 2.0 becomes 48px, and the int cast
            // drops any fraction.
            final int applyDimension = (int) TypedValue.applyDimension(1, 24.0f, context.getResources().getDisplayMetrics());
            drawable.setBounds(0, 0, applyDimension, applyDimension);
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
        final ArrayList items2 = this.items;
        // Only the last chip gets the current-directory background: with three items, position 2
        // does and positions 0 and 1 get the plain one.
        textView.setBackgroundResource(position == items2.size() - 1 ? R.drawable.bg_bread_crumbs_current_directory : R.drawable.bg_bread_crumbs_directory);
        textView.setTag(R.id.holder, viewHolder2);
        textView.setOnClickListener(clickListener);
    }

    @Override
    public final BreadCrumbViewHolder onCreateViewHolder(final ViewGroup viewGroup, int n) {
        final BreadCrumbsView view = breadCrumbsView;
        final Context context = view.getContext();
        final Context context2 = view.getContext();
        // Width wraps content (-2 is WRAP_CONTENT) and height is a fixed 24dp; the 8dp below is
        // used as padding on both the left and right.
        n = (int)TypedValue.applyDimension(1, 24.0f, context2.getResources().getDisplayMetrics());
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, n);
        final Context context3 = view.getContext();
        n = (int)TypedValue.applyDimension(1, 8.0f, context3.getResources().getDisplayMetrics());
        final Context context4 = view.getContext();
        final TextView textView = new TextView(context4);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(n, 0, n, 0);
        textView.setTextColor(view.textColor);
        textView.setTextSize(view.textSize);
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setSingleLine();
        textView.setMaxLines(1);
        textView.setClickable(true);
        return new BreadCrumbViewHolder(textView);
    }

    /**
     * Returns the last item, the one drawn with the current-directory background, or null for a
     * null or empty list.
     */
    public final PathItem getCurrentItem() {
        final ArrayList items = this.items;
        if (items != null && items.size() > 0) {
            return (PathItem)items.get(items.size() - 1);
        }
        return null;
    }
}
