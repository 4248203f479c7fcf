/*
 * Abstract base for list screens that leaves view binding, data loading and menus to subclasses.
 * onViewCreated calls the subclass hooks in a fixed order. onResume reloads page 0 unless
 * onDestroyView ran since the last onResume and loadInProgress is clear, a pull on the refresh
 * layout also reloads page 0, and the scroll listener asks for the next page when the list ends on
 * a multiple of 100 rows. The loading dialog and the refresh spinner together make up the busy
 * state, which blocks extra page loads and navigation. launchRequest and startPlayback hand a
 * queue to the shared MediaProvider and then open either the cast path or PlayerActivity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.cast.CastMediaManager;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.entities.data.SortData;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.player.PlayerActivity;
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter;
import com.velveza.aivideo.ui.view.BottomUpActionSheet;
import com.velveza.aivideo.ui.view.BottomUpSortSheet;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.libraryasustorlogin.login.relay.LoginRelayTypeChangeListener;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseListFragment extends Fragment implements LoginRelayTypeChangeListener {
    public int groupType = 1;
    public int pageIndex = 1;
    /**
     * When true, the scroll listener keeps pull-to-refresh off; resetFavoriteState clears it and
     * passes false to setSelectionMode.
     */
    public boolean sortEnabled;
    /**
     * Forces the next onResume to reload page 0 even after onDestroyView; every onResume clears
     * it.
     */
    public boolean loadInProgress;
    /**
     * Starts false, so the first onResume always loads page 0.
     */
    public boolean resumedOnce;
    /**
     * The current progress dialog from showLoadingDialog; it is replaced on each call and counted
     * by isBusy.
     */
    public Dialog loadingDialog;
    /**
     * Non-null while a sort sheet is open, which makes showSortMenu do nothing.
     */
    public androidx.fragment.app.DialogFragment sortMenu;
    public Context attachedContext;
    public BaseActivity attachedActivity;
    /**
     * Null until setupRefreshLayout runs; startRefreshing, isBusy and dismissLoading all check for
     * that.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Holds the fragment's arguments bundle from readArguments, not saved instance state; it is
     * null before onViewCreated or when no arguments were set.
     */
    public Bundle savedState;

    /**
     * Plays the list, or the single entity when no list is given (the queue the player reads).
     */
    public final void launchRequest(int groupType, NasVideoEntity entity, ArrayList<NasVideoEntity> queue) {
        // With both queue and entity null nothing plays; a lone entity becomes a one-item queue.
        if (queue == null) {
            if (entity == null) return;
            queue = new ArrayList<>();
            queue.add(entity);
        }
        // Playback begins at position 0.
        startPlayback(this, groupType, queue, 0L);
    }

    public static final void startPlayback(BaseListFragment fragment, int groupType, ArrayList queue, long startPos) {
        // These writes replace whatever an earlier call left in the MediaProvider singleton and
        // happen before either launch path runs; both indexes reset to 0, so the first queue entry
        // plays first.
        MediaProvider.instance.setMGroupType(groupType);
        MediaProvider.instance.setQueue(queue);
        MediaProvider.instance.setMStartPos(startPos);
        MediaProvider.instance.setMIndex(0);
        MediaProvider.instance.setMSubIndex(0);
        // A cast state of 1 sends playback to the cast receiver; a null flow or any other value
        // plays locally in PlayerActivity.
        Integer castState = CastMediaManager.Companion.getInstance().getCastStateFlow() != null ? CastMediaManager.Companion.getInstance().getCastStateFlow().getValue() : null;
        if (castState != null && castState == 1) {
            new PlayerLaunchBlock(fragment).launch();
            return;
        }
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        fragment.startActivity(new Intent(fragment.requireContext(), PlayerActivity.class));
    }

    /**
     * Called from onCreateView; the binding's root becomes the fragment's view, and the binding
     * itself is not kept here.
     */
    public abstract ViewBinding createViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * The first hook run by onViewCreated.
     */
    public void readArguments() {
        this.savedState = getArguments();
    }

    /**
     * Runs after readArguments and before setupViews.
     */
    public abstract void bindViews();

    /**
     * Passed to the host in onViewCreated, but only when that host is MainActivity.
     */
    public abstract int getMenuResId();

    public void prepareMenu(Menu menu) {
    }

    public abstract void onMenuItemSelected(MenuItem item);

    public abstract void setupViews();

    public abstract void setupToolbar();

    public void onReselected() {
    }

    /** A pull on the refresh layout. */
    public void onRefresh() {
        // Index 0 means a reload from the start; the scroll listener passes the last visible
        // position instead.
        loadData(0);
    }

    /**
     * Receives 0 for a full reload from onRefresh or onResume, or the last visible position when
     * paging, for example 199 once 200 rows are shown.
     */
    public abstract void loadData(int index);

    /**
     * The authority and mode given here must match those of the suggestions provider.
     */
    public void saveSearchQuery(String query) {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
                requireContext(),
                "com.velveza.aivideo.utilities.SearchHistoryProvider",
                1
        );
        // Null leaves out the second display line of the suggestion.
        suggestions.saveRecentQuery(query, null);
    }

    /**
     * Hook that resetFavoriteState calls with false.
     */
    public void setSelectionMode(boolean open) {
    }

    /**
     * Delivered only between onResume and onPause, while this fragment is registered with
     * LoginStatusHandler.
     */
    @Override
    public void onRelayTypeChanged(boolean isRelayMode) {
    }

    /**
     * Stores the layout so that startRefreshing, isBusy and dismissLoading can reach it.
     */
    public final void setupRefreshLayout(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;

        layout.setProgressBackgroundColorSchemeColor(getResources().getColor(com.velveza.aivideo.R.color.colorLoginToolbar, null));
        layout.setColorSchemeColors(
                getResources().getColor(com.velveza.aivideo.R.color.colorPrimaryDark, null),
                getResources().getColor(com.velveza.aivideo.R.color.colorPrimary, null)
        );

        // The method reference dispatches to any subclass override of onRefresh.
        layout.setOnRefreshListener(this::onRefresh);
    }

    public final void setupScrollRefresh(RecyclerView recyclerView, SwipeRefreshLayout layout, boolean enabled) {
        // The enabled flag gates only the paging in onScrolled; the refresh toggling in
        // onScrollStateChanged always runs.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Pull-to-refresh is off in selection mode and while the list is dragged.
                boolean idle = !sortEnabled && newState == RecyclerView.SCROLL_STATE_IDLE;
                // Example: idle with sortEnabled false enables the layout, dragging disables it
                // and stops the spinner, and settling with sortEnabled false changes nothing.
                if (idle || newState == RecyclerView.SCROLL_STATE_DRAGGING || sortEnabled) {
                    layout.setEnabled(idle);
                    if (!idle) layout.setRefreshing(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page loads when the last row of a whole number of 100-item pages shows.
                if (!enabled || view.getAdapter() == null) return;
                int count = view.getAdapter().getItemCount();
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                // Any other layout manager gives 0, which never equals count - 1 once count is a
                // nonzero multiple of 100, so paging stays off.
                int last = manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : 0;
                // Example: 200 rows with row 199 visible calls loadData(199); 150 rows never page,
                // because 150 % 100 is 50.
                if (count > 0 && count % 100 == 0 && last == count - 1 && !isBusy()) {
                    // Showing the dialog first makes isBusy true, so later scroll events cannot
                    // start a second load for the same page.
                    showLoadingDialog();
                    loadData(last);
                }
            }
        });
    }

    /**
     * Does nothing until setupRefreshLayout has run.
     */
    public final void startRefreshing() {
        SwipeRefreshLayout layout = this.refreshLayout;
        if (layout != null) layout.setRefreshing(true);
    }

    public final void resetFavoriteState() {
        this.sortEnabled = false;
        setSelectionMode(this.sortEnabled);
    }

    /**
     * Busy while the loading dialog is showing or the refresh layout is refreshing.
     */
    public final boolean isBusy() {
        Dialog loadingDialog = this.loadingDialog;
        SwipeRefreshLayout layout = this.refreshLayout;
        // With neither a dialog nor a layout set, the fragment is not busy.
        if ((loadingDialog != null && loadingDialog.isShowing()) ||
                (layout != null && layout.isRefreshing())) {
            return true;
        }
        return false;
    }

    /**
     * Hides both busy indicators; either may be null or already hidden. It is called from onStop
     * and before each new loading dialog.
     */
    public final void dismissLoading() {
        Dialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        SwipeRefreshLayout layout = this.refreshLayout;
        if (layout != null) {
            layout.setRefreshing(false);
        }
    }

    public final void showLoadingDialog() {
        BaseListFragment fragment = this;
        String message = fragment.getString(com.velveza.aivideo.R.string.msg_loading);
        // Dismissing first keeps an older dialog from staying on screen once the field points at
        // the new one.
        fragment.dismissLoading();
        fragment.loadingDialog = DialogTool.showProgressDialog(fragment.requireActivity(), message);

        Dialog dialog = fragment.loadingDialog;
        // Not cancelable, so the back key cannot close it; only dismissLoading does.
        if (dialog != null) dialog.setCancelable(false);
    }

    /**
     * A null callback shows the sheet with no listener attached. This sheet goes on the activity's
     * fragment manager, unlike the sort sheet.
     */
    public final void showActionMenu(Object item, List<?> itemActions, ActionSheetAdapter.IActionListener callback) {
        BottomUpActionSheet sheet = new BottomUpActionSheet(item, itemActions, false);
        if (callback != null) sheet.setActionListener(callback);
        sheet.show(this.requireActivity().getSupportFragmentManager(), "BottomUpActionMenu");
    }

    public final void showSortMenu(int type, Function2<Integer, Integer, Unit> callback) {
        // A call made while a sheet is open is dropped, callback included.
        if (this.sortMenu != null) return;

        BottomUpSortSheet menu = new BottomUpSortSheet(type, new IOnItemClickListener() {
            @Override
            public <T> void onClick(View view, T entity, int pos) {
                // Only a tapped sort order reaches the callback.
                if (view != null && entity instanceof SortData) {
                    // Passes the order-by value first, then the order.
                    callback.invoke(((SortData) entity).getOrderBy(), ((SortData) entity).getOrder());
                }
            }
        });
        // Closing the sheet lets the next one open.
        menu.setDismissListener(() -> this.sortMenu = null);
        this.sortMenu = menu;

        // Shown on the parent fragment manager under the tag sort.
        menu.show(this.getParentFragmentManager(), "sort");
    }

    /**
     * Navigates to the destination messageId with config as its arguments, and does nothing while
     * isBusy() is true.
     */
    public final void showToastOrDialog(int messageId, Bundle config) {
        if (!this.isBusy()) {
            NavHostFragment.findNavController(this).navigate(messageId, config);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        this.attachedContext = context;
        // The cast throws ClassCastException when the host is not a BaseActivity.
        this.attachedActivity = (BaseActivity) context;
    }

    /**
     * The fourth hook in onViewCreated, run after setupViews.
     */
    public void observeData() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewBinding binding = this.createViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting resumedOnce lets the next onResume skip reloading page 0 unless loadInProgress is set.
        this.resumedOnce = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so relay changes reach this fragment only while
        // it is resumed.
        LoginStatusHandler.getInstance().unregisterLoginRelayTypeChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page 0 reloads when a load was in progress or onStop has not run since the last
        // onResume. Both flags reset below.
        if (this.loadInProgress || !this.resumedOnce) {
            this.loadData(0);
        }

        // After this reset, a pause and resume without onDestroyView in between reloads page 0
        // again.
        this.loadInProgress = false;
        this.resumedOnce = false;

        LoginStatusHandler.getInstance().registerLoginRelayTypeChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any loading dialog or refresh spinner when the screen stops.
        this.dismissLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass hooks run in this fixed order; the views are bound before they are set up.
        this.readArguments();
        this.bindViews();
        this.setupViews();
        this.observeData();
        this.setupToolbar();

        // Only a MainActivity host gets the menu id; invalidateOptionsMenu makes it rebuild the
        // options menu.
        FragmentActivity activity = this.getActivity();
        if (activity instanceof MainActivity mainActivity) {
            mainActivity.setMenuResId(getMenuResId());
            mainActivity.invalidateOptionsMenu();

            // The relay banner shows while the login goes through the web relay.
            mainActivity.updateExpandView(LoginInfoProvider.getInstance().isRelayMode());
        }
    }
}
