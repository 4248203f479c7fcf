/*
 * Lists the group libraries that are not marked required, with pull-to-refresh, and lets the user
 * open, manage or delete them. loadData turns the refresh indicator on and asks MediaViewModel for
 * the groups. onGroupList stores the full list in GroupProvider and gives only the non-required
 * groups to CollectionAdapter. Adapter clicks arrive through onClick and onItemClick: the tail
 * button opens an action sheet whose choice comes back to onAction, and the row body stores the
 * group in GroupProvider before navigating. Opening sources and the admin add row both set
 * SourceLibraryProvider just before starting SourceContentActivity, and clicks and actions are
 * ignored while a refresh is showing.
 */
package com.velveza.aivideo.ui.home.group;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.application.AiVideoApplication;
import com.velveza.aivideo.base.RecyclerViewItemDecoration;
import com.velveza.aivideo.databinding.FragmentCustomCollectionBinding;
import com.velveza.aivideo.entities.data.Action;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter;
import com.velveza.aivideo.ui.home.group.adapter.CollectionAdapter;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;
import com.velveza.aivideo.ui.home.group.viewmodel.MediaGroupViewModel;
import com.velveza.aivideo.ui.home.viewmodel.MediaViewModel;
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.connection.kt.ConnectionResult;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.tool.VelvezaViewTool;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseListFragment;

/**
 * Lists the custom collection libraries. Every handler reads mViewBinding, which only
 * createViewBinding sets, so calling a handler before it throws through
 * Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class CustomCollectionFragment extends BaseListFragment implements IOnItemClickListener, ActionSheetAdapter.IActionListener {
    /**
     * Null until createViewBinding runs; each method checks it before use.
     */
    public FragmentCustomCollectionBinding mViewBinding;
    /**
     * The group list comes from MediaViewModel.getGroupList, the deletion from
     * MediaGroupViewModel.deleteGroup.
     */
    public final Lazy<MediaViewModel> mViewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(MediaViewModel.class));
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the first getValue creates it
     * and later calls reuse the same instance.
     */
    public final Lazy<MediaGroupViewModel> mGroupViewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(MediaGroupViewModel.class));
    /**
     * A single adapter per fragment, built on the first getValue in setupViews and refilled by
     * each onGroupList.
     */
    public final Lazy<CollectionAdapter> mAdapter = LazyKt.lazy(CollectionAdapter::new);

    /**
     * The id of the clicked view picks the branch. A null view or any id other than the two
     * checked below does nothing.
     */
    public final void onItemClick(int position, View view, Object item) {
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // Clicks are dropped while swipeRefreshLayout.isRefreshing() is true, and for any item
        // that is not a GroupLibrarySource.
        if (!binding.swipeRefreshLayout.isRefreshing() && item instanceof GroupLibrarySource) {
            Integer viewId;
            if (view != null) {
                viewId = view.getId();
            } else {
                viewId = null;
            }
            if (viewId != null && viewId.intValue() == com.velveza.aivideo.R.id.layout_tail_action) {
                // The sheet offers actions 9 and 0 for this item, with this fragment as the
                // listener, so the chosen Action comes back through onAction.
                showActionMenu(item, List.of(new Action(9), new Action(0)), this);
                return;
            }
            if (viewId != null && viewId.intValue() == com.velveza.aivideo.R.id.layout_custom_collection) {
                // The group is written to the shared GroupProvider first, then the navigation
                // action runs.
                GroupProvider.instance.setMCurrentCustomCollection((GroupLibrarySource) item);
                NavHostFragment.findNavController(this).navigate(com.velveza.aivideo.R.id.action_nav_custom_collection_list_to_nav_custom_collection);
            }
        }
    }

    @Override
    public final void loadData(int mode) {
        // mode is not read, so every call refetches the whole list; deleteCollection calls it with
        // 0.
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // The indicator is turned on before the fetch starts. The result comes back to
        // onGroupList.
        binding.swipeRefreshLayout.setRefreshing(true);
        // The callback returns Unit.INSTANCE because the view model takes a Kotlin function.
        mViewModel.getValue().getGroupList(result -> {
            onGroupList(result);
            return Unit.INSTANCE;
        });
    }

    /**
     * The server's list holds every group; the required ones (movies, TV shows, home videos) have
     * their own screens, so the rest are the custom libraries.
     */
    public final void onGroupList(ConnectionResult<? extends ArrayList<GroupLibrarySource>> result) {
        // With no binding yet, the result is dropped without touching any view or adapter.
        if (this.mViewBinding == null) return;
        // The indicator is cleared before the branch, so success, failure and any other result
        // type all stop it.
        this.mViewBinding.swipeRefreshLayout.setRefreshing(false);
        if (result instanceof ConnectionResult.Success) {
            ArrayList<GroupLibrarySource> groups = ((ConnectionResult.Success<ArrayList<GroupLibrarySource>>) result).getData();
            // GroupProvider keeps the unfiltered list, while the adapter gets only non-required
            // groups. For example, [A required, B, C] gives the adapter [B, C] and the provider
            // all three.
            GroupProvider.instance.setMGroupList(groups);
            List<GroupLibrarySource> custom = new ArrayList<>();
            for (GroupLibrarySource group : groups) {
                if (!group.getRequired()) custom.add(group);
            }
            mAdapter.getValue().setList(custom);
        } else if (result instanceof ConnectionResult.Fail) {
            // On failure the error text is shown in a dialog and the adapter keeps whatever list
            // it had before.
            DialogTool.showCheckDialog(requireActivity(), null, ((ConnectionResult.Fail) result).getErrorMessage());
        }
    }

    @Override
    public final void setupToolbar() {
        String title = getString(com.velveza.aivideo.R.string.more_title_custom_media_library);
        MainActivity activity = (MainActivity) requireActivity();
        // The title comes from the custom media library string; true and null go to the activity's
        // toolbar setup unchanged.
        activity.configureToolbar(title, true, null);
    }

    @Override
    public final void setupViews() {
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        SwipeRefreshLayout refreshLayout = binding.swipeRefreshLayout;
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(refreshLayout, 2);
        FragmentCustomCollectionBinding binding1 = this.mViewBinding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // The base class's refresh and scroll-refresh helpers are both given this same
        // SwipeRefreshLayout.
        setupRefreshLayout(binding1.swipeRefreshLayout);
        FragmentCustomCollectionBinding binding2 = this.mViewBinding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView recyclerView = binding2.recyclerview;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        FragmentCustomCollectionBinding binding3 = this.mViewBinding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        setupScrollRefresh(recyclerView, binding3.swipeRefreshLayout, false);
        RecyclerViewItemDecoration divider = new RecyclerViewItemDecoration();
        // The divider line color comes from mediaContentDividerColor in the current theme context.
        divider.setLineColor(requireContext().getColor(com.velveza.aivideo.R.color.mediaContentDividerColor));
        recyclerView.addItemDecoration(divider);
        Lazy<CollectionAdapter> adapterLazy = this.mAdapter;
        // Only admins get the add row.
        adapterLazy.getValue().showFooter(AiVideoApplication.authInfo.isAdmin());
        // The footer flag is set before the adapter is attached to the RecyclerView.
        recyclerView.setAdapter(adapterLazy.getValue());
        CollectionAdapter adapter = adapterLazy.getValue();
        // Item clicks and the add row from the adapter both route back into this fragment.
        adapter.setItemClickListener(this);
        CollectionAdapter adapter1 = adapterLazy.getValue();
        adapter1.setFooterClickListener(() -> {
            // The add row starts with no library chosen: SourceContentActivity then adds a new one.
            SourceLibraryProvider.instance.setGroupLibSource(null);
            SourceLibraryProvider.instance.setGroupId(-1);
            startActivity(new Intent(requireContext(), SourceContentActivity.class));
        });
    }

    /**
     * Nothing happens while the list is refreshing or when action is not an Action. Id 9 needs a
     * GroupLibrarySource as data, while id 0 passes data unchecked to the dialog, and
     * deleteCollection checks its type.
     */
    @Override
    public final void onAction(Object action, Object data) {
        FragmentCustomCollectionBinding binding = this.mViewBinding;
        GroupLibrarySource source = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        if (!binding.swipeRefreshLayout.isRefreshing() && action instanceof Action) {
            // Action id 0 deletes the library, id 9 opens its sources.
            int id = ((Action) action).getId();
            if (id != 0) {
                // source is always null here, so this test reduces to data being a
                // GroupLibrarySource.
                if (id == 9 && (data instanceof GroupLibrarySource ? (GroupLibrarySource) data : source) != null) {
                    SourceLibraryProvider provider = SourceLibraryProvider.instance;
                    GroupLibrarySource source1 = (GroupLibrarySource) data;
                    provider.setGroupLibSource(source1);
                    // The group id is taken from the same source object, so the provider's two
                    // values always describe one library.
                    SourceLibraryProvider.instance.setGroupId(source1.getGpId());
                    startActivity(new Intent(requireContext(), SourceContentActivity.class));
                    return;
                }
            } else {
                // Deletion is only reached through a confirm dialog, whose OK deletes the data.
                // Ids other than 0 and 9 are ignored.
                DialogTool.showDialog(requireActivity(), getString(com.velveza.aivideo.R.string.menu_title_delete),
                        getString(com.velveza.aivideo.R.string.warning_delete_custom_library), (dialog, which) -> deleteCollection(data));
            }
        }
    }

    /**
     * del_gp for a GroupLibrarySource behind the loading dialog; the list reloads once it is gone.
     */
    public final void deleteCollection(Object data) {
        // Data that is not a GroupLibrarySource is ignored, and no loading dialog appears.
        if (data instanceof GroupLibrarySource) {
            showLoadingDialog();
            // The loading dialog opened just above is dismissed first in the callback, whatever
            // the result.
            mGroupViewModel.getValue().deleteGroup(((GroupLibrarySource) data).getGpId(), result -> {
                dismissLoading();
                if (result instanceof ConnectionResult.Success) {
                    // A successful delete reloads through loadData(0), which turns the refresh
                    // indicator back on and fetches the list again.
                    loadData(0);
                } else if (result instanceof ConnectionResult.Fail) {
                    DialogTool.showCheckDialog(requireActivity(), null, ((ConnectionResult.Fail) result).getErrorMessage());
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final <T> void onClick(View view, T item, int position) {
        // onItemClick never reads the position.
        onItemClick(position, view, item);
    }

    @Override
    public final FragmentCustomCollectionBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // A missing recyclerview or swipe_refresh_layout throws, naming the first missing view.
        return mViewBinding = FragmentCustomCollectionBinding.inflate(inflater, container, false);
    }

    @Override
    public final void bindViews() {}

    @Override
    public final int getMenuResId() {
        return -1;
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {}
}
