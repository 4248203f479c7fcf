package com.velveza.aivideo.ui.home.group;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.application.AiVideoApplication;
import com.velveza.aivideo.entities.data.Action;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;

import java.util.WeakHashMap;

import unnamed.ActionListener;
import unnamed.BaseListFragment;
import unnamed.Checks;
import unnamed.CollectionViewModel;
import unnamed.ConfirmAction;
import unnamed.CustomCollectionAdapter;
import unnamed.DefaultSupplier;
import unnamed.DialogClickHandler;
import unnamed.DialogUtils;
import unnamed.EdgeInsetsPadding;
import unnamed.FragmentCustomCollectionBinding;
import unnamed.InstanceSupplier;
import unnamed.ItemClickListener;
import unnamed.KotlinUtils;
import unnamed.RecyclerDividerDecoration;
import unnamed.RefreshCallback;
import unnamed.SynchronizedLazy;
import unnamed.ViewBindingHolder;
import unnamed.ViewBindingUtils;
import unnamed.ViewInsetsHelper;
import unnamed.ViewTagStore;

/**
 * Lists the custom collection libraries. Every handler reads mViewBinding, which only
 * onCreateViewBinding sets, so calling a handler before it throws through
 * Checks.throwUninitialized.
 */
public final class CustomCollectionFragment extends BaseListFragment implements ItemClickListener, ActionListener {
    public FragmentCustomCollectionBinding mViewBinding;
    public final SynchronizedLazy mViewModel = KotlinUtils.lazy(new InstanceSupplier(4, this));
    public final SynchronizedLazy mAdapter = KotlinUtils.lazy(new DefaultSupplier(8));

    @Override
    public final void onItemClick(int position, View view, Object item) {
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        if (binding == null) {
            Checks.throwUninitialized("mViewBinding");
            throw null;
        }
        // Clicks are dropped while swipeRefreshLayout.j() is true, and for any item that is not a
        // GroupLibrarySource.
        if (!binding.swipeRefreshLayout.j() && item instanceof GroupLibrarySource) {
            Integer viewId;
            if (view != null) {
                viewId = view.getId();
            } else {
                viewId = null;
            }
            // The tail action offers ids 9 and 0, the two ids onActionSelected acts on. This
            // fragment is passed as the listener, so the choice comes back here.
            if (viewId != null && viewId.intValue() == com.velveza.aivideo.R.id.layout_tail_action) {
                showActionMenu(item, KotlinUtils.listOf(new Action[]{new Action(9, 0, 0, 6, null), new Action(0, 0, 0, 6, null)}), this);
                return;
            }
            // The selected library is stored in GroupProvider before navigating, so it is already
            // set when the destination opens. Any other view id has no effect.
            if (viewId != null && viewId.intValue() == com.velveza.aivideo.R.id.layout_custom_collection) {
                GroupProvider.instance.setMCurrentCustomCollection((GroupLibrarySource) item);
                navigate(com.velveza.aivideo.R.id.action_nav_custom_collection_list_to_nav_custom_collection, null);
            }
        }
    }

    @Override
    public final void onRefresh(int mode) {
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        if (binding == null) {
            Checks.throwUninitialized("mViewBinding");
            throw null;
        }
        // The indicator is turned on before the fetch starts. The result comes back through
        // RefreshCallback.
        binding.swipeRefreshLayout.setRefreshing(true);
        ((CollectionViewModel) mViewModel.getValue()).fetchData(new RefreshCallback(this, 0));
    }

    @Override
    public final void setToolbarTitle() {
        String title = getString(com.velveza.aivideo.R.string.more_title_custom_media_library);
        MainActivity activity = (MainActivity) requireActivity();
        int flags = MainActivity.sFlags;
        activity.setupToolbar(title, true, null);
    }

    @Override
    public final void setupViews() {
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        if (binding == null) {
            Checks.throwUninitialized("mViewBinding");
            throw null;
        }
        SwipeRefreshLayout refreshLayout = binding.swipeRefreshLayout;
        EdgeInsetsPadding insetsPadding = new EdgeInsetsPadding(2, 0);
        WeakHashMap viewMap = ViewTagStore.viewMap;
        ViewInsetsHelper.setInsetsListener(refreshLayout, insetsPadding);
        FragmentCustomCollectionBinding binding1 = this.mViewBinding;
        if (binding1 == null) {
            Checks.throwUninitialized("mViewBinding");
            throw null;
        }
        setupSwipeRefresh(binding1.swipeRefreshLayout);
        FragmentCustomCollectionBinding binding2 = this.mViewBinding;
        if (binding2 == null) {
            Checks.throwUninitialized("mViewBinding");
            throw null;
        }
        RecyclerView recyclerView = binding2.recyclerview;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        FragmentCustomCollectionBinding binding3 = this.mViewBinding;
        if (binding3 == null) {
            Checks.throwUninitialized("mViewBinding");
            throw null;
        }
        setupRecyclerView(recyclerView, binding3.swipeRefreshLayout, false);
        RecyclerDividerDecoration divider = new RecyclerDividerDecoration();
        divider.color = requireContext().getColor(com.velveza.aivideo.R.color.mediaContentDividerColor);
        recyclerView.i(divider);
        SynchronizedLazy adapterLazy = this.mAdapter;
        ((CustomCollectionAdapter) adapterLazy.getValue()).isAdmin = AiVideoApplication.session.isAdmin();
        recyclerView.setAdapter((CustomCollectionAdapter) adapterLazy.getValue());
        CustomCollectionAdapter adapter = (CustomCollectionAdapter) adapterLazy.getValue();
        // Item clicks and action choices from the adapter both route back into this fragment.
        adapter.itemClickListener = this;
        CustomCollectionAdapter adapter1 = (CustomCollectionAdapter) adapterLazy.getValue();
        adapter1.actionListener = this;
    }

    @Override
    public final void onActionSelected(Object action, Object data) {
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        GroupLibrarySource source = null;
        if (binding == null) {
            Checks.throwUninitialized("mViewBinding");
            throw null;
        }
        if (!binding.swipeRefreshLayout.j() && action instanceof Action) {
            // Action id 0 deletes the library, id 9 opens its sources.
            int id = ((Action) action).getId();
            if (id != 0) {
                // Opening sources needs a GroupLibrarySource, and other data does nothing. The
                // source and its group id go into SourceLibraryProvider before
                // SourceContentActivity starts.
                if (id == 9 && (data instanceof GroupLibrarySource ? (GroupLibrarySource) data : source) != null) {
                    SourceLibraryProvider provider = SourceLibraryProvider.instance;
                    GroupLibrarySource source1 = (GroupLibrarySource) data;
                    provider.setGroupLibSource(source1);
                    SourceLibraryProvider.instance.setGroupId(source1.getGpId());
                    startActivity(new Intent(requireContext(), SourceContentActivity.class));
                    return;
                }
            } else {
                // Deletion is only reached through a confirm dialog, and ConfirmAction carries the
                // data. Ids other than 0 and 9 are ignored.
                DialogUtils.showConfirmDialog(requireActivity(), getString(com.velveza.aivideo.R.string.menu_title_delete),
                        getString(com.velveza.aivideo.R.string.warning_delete_custom_library), new DialogClickHandler(1), new ConfirmAction(1, data, this));
            }
        }
    }

    @Override
    public final void onViewClick(View view, Object item) {
        // There is no adapter position here, so -1 is passed. onItemClick never reads the
        // position.
        onItemClick(-1, view, item);
    }

    @Override
    public final ViewBindingHolder onCreateViewBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(com.velveza.aivideo.R.layout.fragment_custom_collection, container, false);
        // missingId tracks which lookup is running, so the exception names the first missing view.
        // recyclerview is checked first, then swipe_refresh_layout.
        int missingId = com.velveza.aivideo.R.id.recyclerview;
        RecyclerView recyclerView = (RecyclerView) ViewBindingUtils.findChildViewById(view, com.velveza.aivideo.R.id.recyclerview);
        if (recyclerView != null) {
            missingId = com.velveza.aivideo.R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindingUtils.findChildViewById(view, com.velveza.aivideo.R.id.swipe_refresh_layout);
            if (swipeRefreshLayout != null) {
                return mViewBinding = new FragmentCustomCollectionBinding((ConstraintLayout) view, recyclerView, swipeRefreshLayout, 1);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupViewsBinding() {}

    @Override
    public final int getMenuResId() {
        return -1;
    }

    @Override
    public final void onMenuItemClicked(MenuItem item) {}

    @Override
    public final void onStateChanged(boolean enabled) {}

    @Override
    public final void releaseViews() {}
}
