package com.velveza.aivideo.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g;

import java.util.ArrayList;

import unnamed.BreadCrumbsAdapter;
import unnamed.BreadCrumbsItemDecoration;
import unnamed.Intrinsics;
import unnamed.PathClickListener;
import unnamed.PathItem;

public final class BreadCrumbsView extends RecyclerView {
    public float textSize = 14.0f;
    public int textColor = -1;
    public PathClickListener pathClickListener;
    public final BreadCrumbsAdapter adapter;
    public final BreadCrumbsItemDecoration divider;

    public BreadCrumbsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.q(context, "context");
        
        getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        layoutManager.n1(0);
        this.setLayoutManager(layoutManager);

        BreadCrumbsAdapter adapter = new BreadCrumbsAdapter(this);
        this.adapter = adapter;
        this.setAdapter(adapter);

        BreadCrumbsItemDecoration decoration = new BreadCrumbsItemDecoration(this);
        this.divider = decoration;
        this.i(decoration);
    }

    public final String getCurrentPath() {
        PathItem item;
        BreadCrumbsAdapter adapter = this.adapter;
        Intrinsics.n(adapter);
        if ((item = adapter.getCurrentItem()) == null) {
            return null;
        }
        return item.path;
    }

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
        Intrinsics.n(adapter);
        adapter.getCurrentItem();
        PathItem pathItem = new PathItem();
        pathItem.name = pathName;
        pathItem.path = path;

        BreadCrumbsAdapter adapter2 = this.adapter;
        Intrinsics.n(adapter2);
        ArrayList<PathItem> items = adapter2.items;
        Intrinsics.n(items);
        items.add(pathItem);

        ArrayList<PathItem> items2 = adapter2.items;
        Intrinsics.n(items2);

        int size = items2.size();
        adapter2.i.e(size, 1);

        BreadCrumbsAdapter adapter4 = this.adapter;
        Intrinsics.n(adapter4);
        int lastPosition = adapter4.c() - 1;

        if (lastPosition >= 0) {
            this.j0(lastPosition);
        }
        g adapter5 = this.adapter;
        if (adapter5 != null) {
            adapter5.f();
        }
    }

    public final void setDivideDrawable(Drawable drawable) {
        BreadCrumbsItemDecoration decoration = this.divider;
        Intrinsics.n(decoration);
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
        adapter.items = arrayList;
        Intrinsics.n(arrayList);
        int size = arrayList.size();
        adapter.h(size);
    }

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
        Intrinsics.n(adapter);
        adapter.items = list;
        int size = list.size();
        adapter.h(size);
    }

    public final void setPathTextColor(int colorRes) {
        Resources resources = this.getResources();
        this.textColor = resources.getColor(colorRes, null);
    }

    public final void setPathTextSize(int txSize) {
        this.textSize = txSize;
    }

    public final boolean removeLastPath() {
        BreadCrumbsAdapter adapter = this.adapter;
        Intrinsics.n(adapter);
        ArrayList<PathItem> items = adapter.items;
        if (items != null && items.size() > 1) {
            ArrayList<PathItem> items2 = adapter.items;
            Intrinsics.n(items2);
            int lastIndex = items2.size() - 1;
            ArrayList<PathItem> items3 = adapter.items;
            Intrinsics.n(items3);
            items3.remove(lastIndex);
            adapter.i.f(lastIndex, 1);

            ArrayList<PathItem> items4 = adapter.items;
            Intrinsics.n(items4);
            int size = items4.size();
            adapter.h(size);
            return true;
        }
        return false;
    }
}
