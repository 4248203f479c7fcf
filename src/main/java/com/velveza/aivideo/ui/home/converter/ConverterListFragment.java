package com.velveza.aivideo.ui.home.converter;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.entities.data.ConvertLog;
import com.velveza.aivideo.entities.data.GoingTask;
import com.velveza.aivideo.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.ActionListener;
import unnamed.ApiService;
import unnamed.BaseListAdapter;
import unnamed.BaseListFragment;
import unnamed.ComposeKt;
import unnamed.ConnectionProbeHelper;
import unnamed.ConnectionStatusCoroutine;
import unnamed.ConvertItemAction;
import unnamed.ConvertListAdapter;
import unnamed.ConverterLazyFactory;
import unnamed.ConverterObserveBlock;
import unnamed.ConverterViewModel;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineScope4;
import unnamed.DialogClickListener;
import unnamed.DismissDialogAction;
import unnamed.DragListener;
import unnamed.EdgeInsetsPadding;
import unnamed.GlideModuleBase;
import unnamed.IoDispatcher;
import unnamed.ItemMoveCallback;
import unnamed.MainDispatcher;
import unnamed.MultiPurposeHolder;
import unnamed.RecyclerDividerDecoration;
import unnamed.ResolveGroupCoroutine;
import unnamed.SwipeRecyclerBinding;
import unnamed.SynchronizedLazy;
import unnamed.ViewInsetsHelper;
import unnamed.ViewTagStore;
import unnamed.bi3;
import unnamed.jk1;
import unnamed.kk1;
import unnamed.my1;
import unnamed.uu0;
import unnamed.yi3;
import unnamed.z25;

/**
 * One fragment serves both lists: conversion tasks when listType is 0 and conversion logs when it
 * is 1.
 */
public final class ConverterListFragment extends BaseListFragment implements ActionListener {
    public SwipeRecyclerBinding viewBinding;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public GoingTask goingTask;
    public final SynchronizedLazy viewModel = kk1.J(new ConverterLazyFactory(this, 0));
    public final SynchronizedLazy adapter = kk1.J(new ConverterLazyFactory(this, 1));
    /**
     * 0 selects tasks, and any other value takes the log paths in the toolbar title and refresh.
     * Only exactly 1 gets the delete-logs menu, and only 0 gets dragging.
     */
    public int listType;
    public List items = new ArrayList<>();

    public final ConverterViewModel getViewModel() {
        return (ConverterViewModel) this.viewModel.getValue();
    }

    public final ConvertListAdapter getAdapter() {
        return (ConvertListAdapter) this.adapter.getValue();
    }

    @Override
    public final void initArguments() {
        Bundle bundle = this.n;
        this.savedState = bundle;
        // With no bundle or no "converter_list_type" key, listType stays 0, the task list.
        // initialize runs either way.
        if (bundle != null) {
            this.listType = bundle.getInt("converter_list_type", 0);
        }
        getViewModel().initialize();
    }

    @Override
    public final void setupToolbar() {
        String name;
        if (this.listType == 0) {
            name = r(com.velveza.aivideo.R.string.converter_title_tasks);
        } else {
            name = r(com.velveza.aivideo.R.string.converter_title_logs);
        }
        my1.n(name);
        MainActivity activity = (MainActivity) o0();
        int defaultCode = MainActivity.DEFAULT_CODE;
        activity.configureToolbar(name, true, null);
    }

    @Override
    public final void setupViews() {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout == null) {
            my1.f0("mSwipeRefreshLayout");
            throw null;
        }
        EdgeInsetsPadding edgeInsetsPadding = new EdgeInsetsPadding(2, 0);
        WeakHashMap weakHashMap = ViewTagStore.a;
        ViewInsetsHelper.l(swipeRefreshLayout, edgeInsetsPadding);
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
        if (swipeRefreshLayout2 == null) {
            my1.f0("mSwipeRefreshLayout");
            throw null;
        }
        setupRefreshLayout(swipeRefreshLayout2);
        Object lookup = GridLayoutManager.P;
        p0();
        GridLayoutManager layoutManager = new GridLayoutManager(1, 1);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            my1.f0("mRecyclerView");
            throw null;
        }
        RecyclerDividerDecoration recyclerDividerDecoration = new RecyclerDividerDecoration();
        recyclerDividerDecoration.dividerColor = p0().getColor(com.velveza.aivideo.R.color.mediaContentDividerColor);
        recyclerView.i(recyclerDividerDecoration);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            my1.f0("mRecyclerView");
            throw null;
        }
        recyclerView2.setLayoutManager(layoutManager);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            my1.f0("mRecyclerView");
            throw null;
        }
        recyclerView3.setAdapter(getAdapter());
        BaseListAdapter listAdapter = getAdapter();
        listAdapter.getClass();
        listAdapter.dataObserver = this;
        if (this.listType == 0) {
            // Only the task list supports dragging items to reorder them
            MultiPurposeHolder multiPurposeHolder = new MultiPurposeHolder(11, this);
            ItemMoveCallback itemMoveCallback = new ItemMoveCallback(multiPurposeHolder);
            DragListener dragListener = new DragListener(itemMoveCallback);
            RecyclerView recyclerView4 = this.recyclerView;
            if (recyclerView4 == null) {
                my1.f0("mRecyclerView");
                throw null;
            }
            // Attaches the drag handling to the list. Without it, rows could not be moved even
            // though the adapter has a drag start listener.
            dragListener.i(recyclerView4);
            ConvertListAdapter adapter = getAdapter();
            ConnectionProbeHelper connectionProbeHelper = new ConnectionProbeHelper(22, this, dragListener);
            adapter.getClass();
            adapter.dragStartListener = connectionProbeHelper;
            return;
        }
    }

    @Override
    public final void bindViews() {
        SwipeRecyclerBinding binding = this.viewBinding;
        if (binding == null) {
            my1.f0("mViewBinding");
            throw null;
        }
        RecyclerView recyclerview = binding.recyclerview;
        my1.p(recyclerview, "recyclerview");
        this.recyclerView = recyclerview;
        SwipeRecyclerBinding binding2 = this.viewBinding;
        if (binding2 == null) {
            my1.f0("mViewBinding");
            throw null;
        }
        SwipeRefreshLayout swipeRefreshLayout = binding2.swipeRefreshLayout;
        my1.p(swipeRefreshLayout, "swipeRefreshLayout");
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public final ApiService createViewBinding(LayoutInflater inflater, ViewGroup container) {
        my1.q(inflater, "inflater");
        View inflate = inflater.inflate(com.velveza.aivideo.R.layout.fragment_converter_list, container, false);
        // missingId tracks the lookup in progress, so the exception names the first view that was
        // not found.
        int missingId = com.velveza.aivideo.R.id.recyclerview;
        RecyclerView recyclerView = (RecyclerView) yi3.s(inflate, com.velveza.aivideo.R.id.recyclerview);
        if (recyclerView != null) {
            missingId = com.velveza.aivideo.R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) yi3.s(inflate, com.velveza.aivideo.R.id.swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                SwipeRecyclerBinding binding = new SwipeRecyclerBinding((ConstraintLayout) inflate, recyclerView, swipeRefreshLayout, 0);
                this.viewBinding = binding;
                return binding;
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onItemClick(int position, View view, Object item) {
        // Clicks are dropped while busy, so no confirm dialog or detail menu opens during a
        // pending operation.
        if (isBusy()) {
            return;
        }
        my1.n(view);
        int id = view.getId();
        // Delete and restart are matched by view id before the item type is checked. Both ask for
        // confirmation first; ConvertItemAction gets 0 for delete and 1 for restart.
        if (id == com.velveza.aivideo.R.id.layout_delete) {
            jk1.L(o0(), "", r(com.velveza.aivideo.R.string.warning_delete_item), new DismissDialogAction(1), new ConvertItemAction(item, this, 0));
            return;
        }
        if (id == com.velveza.aivideo.R.id.layout_tail_rework) {
            jk1.L(o0(), "", r(com.velveza.aivideo.R.string.warning_restart_task), new DismissDialogAction(1), new ConvertItemAction(item, this, 1));
            return;
        }
        // A tap on a log row opens a detail menu. Tapping a task row outside the two buttons does
        // nothing.
        if (item instanceof ConvertLog) {
            String r3 = r(com.velveza.aivideo.R.string.converter_log_title_name);
            my1.p(r3, "getString(...)");
            ConvertLog convertLog = (ConvertLog) item;
            // The +1 starts the shown name just past the matched "/".
            String substring = convertLog.getFilePath().substring(z25.n0(6, convertLog.getFilePath(), "/") + 1);
            my1.p(substring, "substring(...)");
            bi3 pair = createDetailItem(r3, substring);
            String r4 = r(com.velveza.aivideo.R.string.converter_log_title_resolution);
            my1.p(r4, "getString(...)");
            bi3 pair2 = createDetailItem(r4, convertLog.getPq());
            String r5 = r(com.velveza.aivideo.R.string.converter_log_title_complete_at);
            my1.p(r5, "getString(...)");
            bi3 pair3 = createDetailItem(r5, convertLog.getFinishTime());
            String r6 = r(com.velveza.aivideo.R.string.converter_log_title_time_left);
            my1.p(r6, "getString(...)");
            // Time spent is in milliseconds and is cut to whole seconds before formatting. For
            // example, 125999 becomes 125, shown as "02:05"; an hour or more shows as H:MM:SS.
            String formatElapsedTime = DateUtils.formatElapsedTime((long) convertLog.getTimeSpent() / 1000);
            my1.p(formatElapsedTime, "formatElapsedTime(...)");
            bi3 pair4 = createDetailItem(r6, formatElapsedTime);
            String r7 = r(com.velveza.aivideo.R.string.converter_log_title_result);
            my1.p(r7, "getString(...)");
            String str;
            // 0 is success and 1 is failed. 2 and any unknown code are shown as cancelled.
            switch (convertLog.getResult()) {
                case 0:
                    str = r(com.velveza.aivideo.R.string.label_convert_result_success);
                    my1.p(str, "getString(...)");
                    break;
                case 1:
                    str = r(com.velveza.aivideo.R.string.label_convert_result_failed);
                    my1.p(str, "getString(...)");
                    break;
                case 2:
                    str = r(com.velveza.aivideo.R.string.label_convert_result_cancel);
                    my1.p(str, "getString(...)");
                    break;
                default:
                    str = r(com.velveza.aivideo.R.string.label_convert_result_cancel);
                    my1.p(str, "getString(...)");
                    break;
            }
            // Five rows in this order: name, resolution, completion time, duration, result.
            showActionMenu(item, CoroutineLauncher.b(new bi3[]{pair, pair2, pair3, pair4, createDetailItem(r7, str)}), null);
        }
    }

    /**
     * Adds a colon to the label: "Name" becomes "Name:". The value is passed through unchanged.
     */
    public static bi3 createDetailItem(String str, String str2) {
        return new bi3(String.format("%s:", Arrays.copyOf(new Object[]{str}, 1)), str2);
    }

    @Override
    public final void observeData() {
        getViewModel().prepareObservers();
        CoroutineLauncher.e0(GlideModuleBase.J(v()), null, null, new ConverterObserveBlock(this, null), 3);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final int getMenuResId() {
        // Only the log list has a menu, for deleting all logs. -1 means no menu.
        return this.listType == 1 ? com.velveza.aivideo.R.menu.menu_converter_list_fragment : -1;
    }

    @Override
    public final void onMenuItemClick(MenuItem item) {
        if (item.getItemId() == com.velveza.aivideo.R.id.menu_delete_logs) {
            // Deleting all logs asks for confirmation before DialogClickListener acts.
            jk1.L(o0(), "", r(com.velveza.aivideo.R.string.warning_delete_convert_log), new DismissDialogAction(1), new DialogClickListener(3, this));
        }
    }

    @Override
    public final void onRefresh(int swipeDirs) {
        // The refresh indicator starts first. The task list then reloads through
        // ConnectionStatusCoroutine, and any other listType through ResolveGroupCoroutine.
        startRefreshing();
        if (this.listType == 0) {
            ConverterViewModel viewModel = getViewModel();
            viewModel.getClass();
            CoroutineScope4 scope = ComposeKt.A(viewModel);
            MainDispatcher dispatcher = uu0.a;
            CoroutineLauncher.e0(scope, IoDispatcher.k, null, new ConnectionStatusCoroutine(viewModel, null), 2);
            return;
        }
        ConverterViewModel viewModel2 = getViewModel();
        viewModel2.getClass();
        CoroutineScope4 scope2 = ComposeKt.A(viewModel2);
        MainDispatcher dispatcher2 = uu0.a;
        CoroutineLauncher.e0(scope2, IoDispatcher.k, null, new ResolveGroupCoroutine(viewModel2, null), 2);
    }

    @Override
    public final void onItemViewClick(View view, Object item) {
        // The view callback has no adapter position, so -1 is passed; onItemClick does not read
        // the position.
        onItemClick(-1, view, item);
    }

}
