/*
 * Shows the More menu as a one-column list of five fixed entries, each a MoreItem pairing a
 * navigation action id with a title, and navigates with that action when an entry is tapped. The
 * fragment works through callbacks of BaseListFragment: createViewBinding keeps the binding,
 * bindViews takes the RecyclerView from it, and setupViews configures that view and fills the
 * lazily built MediaAdapter, so bindViews has to run before setupViews or its checks throw. Taps
 * come back from the adapter to onClick, which hands them to onItemClick. Nothing is loaded or
 * observed; the list is built from string resources only.
 */
package com.velveza.aivideo.ui.home;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.base.RecyclerViewItemDecoration;
import com.velveza.aivideo.databinding.FragmentMoreBinding;
import com.velveza.aivideo.entities.data.MoreItem;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.adapter.MediaAdapter;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.tool.VelvezaViewTool;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseListFragment;

public final class MoreFragment extends BaseListFragment implements IOnItemClickListener {
    public RecyclerView recyclerView;
    public FragmentMoreBinding viewBinding;
    /**
     * Created on first getValue with an empty list; the requireContext call in the lambda needs
     * the fragment to be attached at that moment.
     */
    public final Lazy<MediaAdapter> adapter = LazyKt.lazy(() -> new MediaAdapter(requireContext(), new ArrayList<>()));

    @Override
    public final void setupToolbar() {
        // The cast assumes the host activity is a MainActivity; any other host makes it throw
        // ClassCastException.
        MainActivity activity = (MainActivity) requireActivity();
        String r = getString(com.velveza.aivideo.R.string.menu_title_more);
        Intrinsics.checkNotNullExpressionValue(r, "getString(...)");
        activity.configureToolbar(r, true, null);
    }

    @Override
    public final void setupViews() {
        // Each read of recyclerView is checked because it is set only in bindViews.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(recyclerView, 2);
        // A span count of 1 makes the grid lay its items out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 1);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        // Draws a divider between rows in the mediaContentDividerColor color resource.
        RecyclerViewItemDecoration recyclerDividerDecoration = new RecyclerViewItemDecoration();
        recyclerDividerDecoration.setLineColor(requireContext().getColor(com.velveza.aivideo.R.color.mediaContentDividerColor));
        recyclerView3.addItemDecoration(recyclerDividerDecoration);
        this.adapter.getValue().setPoster(11);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView4.setLayoutManager(layoutManager);
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
            throw null;
        }
        recyclerView5.setAdapter(this.adapter.getValue());
        // This fragment implements IOnItemClickListener, so the adapter's item events arrive in
        // onClick and onItemClick below.
        this.adapter.getValue().setItemClickListener(this);
        MediaAdapter mediaAdapter = this.adapter.getValue();
        // Array order is display order; changing an entry means changing both its title string and
        // its navigation action id.
        MoreItem[] items = new MoreItem[5];
        String homeVideosTitle = getString(com.velveza.aivideo.R.string.more_title_home_videos);
        Intrinsics.checkNotNullExpressionValue(homeVideosTitle, "getString(...)");
        items[0] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_home_video), homeVideosTitle);
        String customLibraryTitle = getString(com.velveza.aivideo.R.string.more_title_custom_media_library);
        Intrinsics.checkNotNullExpressionValue(customLibraryTitle, "getString(...)");
        items[1] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_custom_collection_list), customLibraryTitle);
        String shareLinkTitle = getString(com.velveza.aivideo.R.string.more_title_share_link);
        Intrinsics.checkNotNullExpressionValue(shareLinkTitle, "getString(...)");
        items[2] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_sharelink), shareLinkTitle);
        String playlistTitle = getString(com.velveza.aivideo.R.string.more_title_playlist);
        Intrinsics.checkNotNullExpressionValue(playlistTitle, "getString(...)");
        items[3] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_playlist), playlistTitle);
        String converterTitle = getString(com.velveza.aivideo.R.string.more_title_media_converter);
        Intrinsics.checkNotNullExpressionValue(converterTitle, "getString(...)");
        items[4] = new MoreItem(Integer.valueOf(com.velveza.aivideo.R.id.action_bottom_nav_more_to_nav_media_converter), converterTitle);
        // Replaces the adapter's list with these five entries each time setupViews runs.
        mediaAdapter.setList(Arrays.asList(items));
    }

    @Override
    public final void bindViews() {
        FragmentMoreBinding binding = this.viewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView recyclerview = binding.recyclerview;
        Intrinsics.checkNotNullExpressionValue(recyclerview, "recyclerview");
        this.recyclerView = recyclerview;
    }

    /**
     * Empty because the entries are static and set in setupViews.
     */
    @Override
    public final void loadData(int index) {
    }

    @Override
    public final FragmentMoreBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without attaching to container and keeps the binding for bindViews, which reads
        // its recyclerview.
        FragmentMoreBinding binding = FragmentMoreBinding.inflate(inflater, container, false);
        this.viewBinding = binding;
        return binding;
    }

    /**
     * Items that are not a MoreItem, or whose navId is null, are ignored; otherwise the id is
     * handed to this fragment's NavController as the action to follow.
     */
    public final void onItemClick(int position, View view, Object item) {
        if (item instanceof MoreItem) {
            MoreItem moreItem = (MoreItem) item;
            if (moreItem.getNavId() != null) {
                NavHostFragment.findNavController(this).navigate(moreItem.getNavId());
            }
        }
    }

    @Override
    public final void observeData() {
    }

    /**
     * Returns -1, the same value ConverterListFragment returns when it offers no menu resource.
     */
    @Override
    public final int getMenuResId() {
        return -1;
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
    }

    @Override
    public final <T> void onClick(View view, T item, int position) {
        // onItemClick does not read the position.
        onItemClick(position, view, item);
    }

}
