/*
 * Holds a RecyclerView item whose whole view is one TextView, and keeps that view and its Context
 * for binding.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one breadcrumb's text view.
 */
public final class BreadCrumbViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final Context context;

    public BreadCrumbViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
        this.context = textView.getContext();
    }
}
