/*
 * A horizontal breadcrumb bar built on RecyclerView, in which a BreadCrumbsAdapter holds the
 * ordered list of PathItem entries and a BreadCrumbsItemDecoration draws between them. Both
 * helpers are created in the constructor and receive this view. Callers either replace the whole
 * trail (setPathRoot, setPathList) or push and pop one crumb at a time (addPath, removeLastPath).
 * getCurrentPath reads back the path of the adapter's current item.
 */
package com.velveza.aivideo.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.BreadCrumbsAdapter;
import unnamed.BreadCrumbsItemDecoration;
import unnamed.PathClickListener;
import unnamed.PathItem;

public final class BreadCrumbsView extends RecyclerView {
    /**
     * Public styling and callback fields; textColor starts at -1, which as an ARGB int is opaque
     * white, until setPathTextColor resolves a resource.
     */
    public float textSize = 14.0f;
    public int textColor = -1;
    public PathClickListener pathClickListener;
    public final BreadCrumbsAdapter adapter;
    public final BreadCrumbsItemDecoration divider;

    public BreadCrumbsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        getContext();

        // A horizontal layout manager lays the crumbs out left to right as a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        this.setLayoutManager(layoutManager);

        BreadCrumbsAdapter adapter = new BreadCrumbsAdapter(this);
        this.adapter = adapter;
        this.setAdapter(adapter);

        BreadCrumbsItemDecoration decoration = new BreadCrumbsItemDecoration(this);
        this.divider = decoration;
        this.addItemDecoration(decoration);
    }

    /**
     * Returns null when the adapter reports no current item, so callers must handle an empty
     * trail.
     */
    public final String getCurrentPath() {
        PathItem item;
        BreadCrumbsAdapter adapter = this.adapter;
        if ((item = adapter.getCurrentItem()) == null) {
            return null;
        }
        return item.path;
    }

    /**
     * Empty names or paths are ignored; a null argument throws NullPointerException when length()
     * is called on it.
     */
    public final void addPath(String pathName, String path) {
        if (pathName.length() == 0 || path.length() == 0) {
            return;
        }
        if (pathName.length() == 0) {
            return;
        }
        if (pathName.length() == 0) {
            return;
        }
        if (path.length() == 0) {
            return;
        }
        BreadCrumbsAdapter adapter = this.adapter;
        adapter.getCurrentItem();
        PathItem pathItem = new PathItem();
        pathItem.name = pathName;
        pathItem.path = path;

        BreadCrumbsAdapter adapter2 = this.adapter;
        ArrayList<PathItem> items = adapter2.items;
        items.add(pathItem);

        ArrayList<PathItem> items2 = adapter2.items;

        int size = items2.size();
        adapter2.notifyItemRangeInserted(size, 1);

        BreadCrumbsAdapter adapter4 = this.adapter;
        // The position of the crumb just appended; the >= 0 check keeps an empty adapter from
        // scrolling to -1.
        int lastPosition = adapter4.getItemCount() - 1;

        if (lastPosition >= 0) {
            this.smoothScrollToPosition(lastPosition);
        }
        BreadCrumbsAdapter adapter5 = this.adapter;
        if (adapter5 != null) {
            // After the single-item insert notice, the whole list is also rebound.
            adapter5.notifyDataSetChanged();
        }
    }

    /**
     * Only the decoration's drawable is swapped and no redraw is requested here, so the change
     * shows on the next layout or redraw.
     */
    public final void setDivideDrawable(Drawable drawable) {
        BreadCrumbsItemDecoration decoration = this.divider;
        decoration.divider = drawable;
    }

    public final void setPathClickListener(PathClickListener pathClickListener) {
        this.pathClickListener = pathClickListener;
    }

    public final void setPathList(ArrayList<PathItem> arrayList) {
        BreadCrumbsAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        // The adapter keeps this exact list reference, so later addPath and removeLastPath calls
        // change the caller's list too.
        adapter.items = arrayList;
        int size = arrayList.size();
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets the trail to one crumb whose name and path are both root; for example, "/home" gives
     * the single item ("/home", "/home"). A null root leaves the current trail unchanged.
     */
    public final void setPathRoot(String root) {
        if (root == null) {
            return;
        }
        PathItem pathItem = new PathItem();
        pathItem.name = root;
        pathItem.path = root;
        ArrayList<PathItem> list = new ArrayList<PathItem>();
        list.add(pathItem);

        BreadCrumbsAdapter adapter = this.adapter;
        adapter.items = list;
        int size = list.size();
        adapter.notifyDataSetChanged();
    }

    /**
     * colorRes must be a color resource id; it is resolved with no theme, and an unknown id makes
     * getColor throw.
     */
    public final void setPathTextColor(int colorRes) {
        Resources resources = this.getResources();
        this.textColor = resources.getColor(colorRes, null);
    }

    /**
     * The int is widened to float; no unit conversion happens here.
     */
    public final void setPathTextSize(int txSize) {
        this.textSize = txSize;
    }

    /**
     * Pops the last crumb but never the first one: with 3 items it removes index 2 and then
     * rebinds index 1, which has become last, and returns true. With a null list or a single item
     * it returns false.
     */
    public final boolean removeLastPath() {
        BreadCrumbsAdapter adapter = this.adapter;
        ArrayList<PathItem> items = adapter.items;
        if (items != null && items.size() > 1) {
            ArrayList<PathItem> items2 = adapter.items;
            int lastIndex = items2.size() - 1;
            ArrayList<PathItem> items3 = adapter.items;
            items3.remove(lastIndex);
            adapter.notifyItemRangeRemoved(lastIndex, 1);

            ArrayList<PathItem> items4 = adapter.items;
            int size = items4.size();
            adapter.notifyItemChanged(size - 1);
            return true;
        }
        return false;
    }
}
