package com.velveza.aivideo.ui.home;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.entities.data.MoreItem;
import com.velveza.aivideo.ui.MainActivity;

import java.util.WeakHashMap;

import unnamed.ActionListener;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.BaseListFragment;
import unnamed.EdgeInsetsPadding;
import unnamed.MediaAdapter;
import unnamed.RecyclerDividerDecoration;
import unnamed.RecyclerListBinding;
import unnamed.ScreenFactory;
import unnamed.SynchronizedLazy;
import unnamed.ViewInsetsHelper;
import unnamed.ViewTagStore;
import unnamed.kk1;
import unnamed.my1;
import unnamed.yi3;

/**
 * Fixed "More" menu with five entries that each navigate by action id. It has no loading, refresh
 * or options menu, so those callbacks are empty.
 */
public final class MoreFragment extends BaseListFragment implements ActionListener {
    public RecyclerView recyclerView;
    public RecyclerListBinding viewBinding;
    public final SynchronizedLazy adapter = kk1.J(new ScreenFactory(20, this));

    @Override
    public final void setupToolbar() {
        MainActivity activity = (MainActivity) b0();
        String r = r(com.velveza.aivideo.R.string.menu_title_more);
        my1.p(r, "getString(...)");
        int defaultCode = MainActivity.DEFAULT_CODE;
        activity.configureToolbar(r, true, null);
    }

    @Override
    public final void setupViews() {
        // Relies on bindViews having set recyclerView. If it has not, this throws before any
        // setup.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            my1.f0("mRecyclerView");
            throw null;
        }
        EdgeInsetsPadding edgeInsetsPadding = new EdgeInsetsPadding(2, 0);
        WeakHashMap weakHashMap = ViewTagStore.a;
        ViewInsetsHelper.l(recyclerView, edgeInsetsPadding);
        Object lookup = GridLayoutManager.P;
        p0();
        GridLayoutManager layoutManager = new GridLayoutManager(1, 1);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            my1.f0("mRecyclerView");
            throw null;
        }
        RecyclerDividerDecoration recyclerDividerDecoration = new RecyclerDividerDecoration();
        recyclerDividerDecoration.dividerColor = p0().getColor(com.velveza.aivideo.R.color.mediaContentDividerColor);
        recyclerView3.i(recyclerDividerDecoration);
        ((MediaAdapter) this.adapter.getValue()).defaultViewType = 11;
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            my1.f0("mRecyclerView");
            throw null;
        }
        recyclerView4.setLayoutManager(layoutManager);
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            my1.f0("mRecyclerView");
            throw null;
        }
        recyclerView5.setAdapter((MediaAdapter) this.adapter.getValue());
        // This fragment implements ActionListener, so the adapter's item events arrive in
        // onItemClick and onItemViewClick below.
        BaseListAdapter listAdapter = (MediaAdapter) this.adapter.getValue();
        listAdapter.getClass();
        listAdapter.dataObserver = this;
        MediaAdapter mediaAdapter = (MediaAdapter) this.adapter.getValue();
        // Array order is display order. The array size must match the number of entries filled in
        // below.
        MoreItem[] items = new MoreItem[5];
        String r = r(com.velveza.aivideo.R.string.more_title_home_videos);
        my1.p(r, "getString(...)");
        items[0] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_home_video), r);
        String r2 = r(com.velveza.aivideo.R.string.more_title_custom_media_library);
        my1.p(r2, "getString(...)");
        items[1] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_custom_collection_list), r2);
        String r3 = r(com.velveza.aivideo.R.string.more_title_share_link);
        my1.p(r3, "getString(...)");
        items[2] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_sharelink), r3);
        String r4 = r(com.velveza.aivideo.R.string.more_title_playlist);
        my1.p(r4, "getString(...)");
        items[3] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_playlist), r4);
        String r5 = r(com.velveza.aivideo.R.string.more_title_media_converter);
        my1.p(r5, "getString(...)");
        items[4] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_media_converter), r5);
        mediaAdapter.submitList(kk1.g(items));
    }

    @Override
    public final void bindViews() {
        // Valid only after createViewBinding has stored the binding. Otherwise this throws.
        RecyclerListBinding binding = this.viewBinding;
        if (binding == null) {
            my1.f0("mViewBinding");
            throw null;
        }
        RecyclerView recyclerview = binding.recyclerview;
        my1.p(recyclerview, "recyclerview");
        this.recyclerView = recyclerview;
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final ApiService createViewBinding(LayoutInflater inflater, ViewGroup container) {
        my1.q(inflater, "inflater");
        View inflate = inflater.inflate(com.velveza.aivideo.R.layout.fragment_more, container, false);
        // A missing view fails here with its resource name, instead of a null surfacing later.
        RecyclerView recyclerView = (RecyclerView) yi3.s(inflate, com.velveza.aivideo.R.id.recyclerview);
        if (recyclerView == null) {
            String resourceName = inflate.getResources().getResourceName(com.velveza.aivideo.R.id.recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RecyclerListBinding binding = new RecyclerListBinding((ConstraintLayout) inflate, recyclerView, 0);
        this.viewBinding = binding;
        return binding;
    }

    @Override
    public final void onItemClick(int position, View view, Object item) {
        // Only MoreItem entries navigate. Other item types and a null nav id are ignored.
        if (item instanceof MoreItem) {
            MoreItem moreItem = (MoreItem) item;
            if (moreItem.getNavId() != null) {
                navigate(moreItem.getNavId(), null);
            }
        }
    }

    @Override
    public final void observeData() {
    }

    @Override
    public final int getMenuResId() {
        // -1 means this screen has no options menu.
        return -1;
    }

    @Override
    public final void onMenuItemClick(MenuItem item) {
    }

    @Override
    public final void onRefresh(int swipeDirs) {
    }

    @Override
    public final void onItemViewClick(View view, Object item) {
        // The view callback has no adapter position, so -1 is passed; onItemClick does not read
        // the position.
        onItemClick(-1, view, item);
    }

}
