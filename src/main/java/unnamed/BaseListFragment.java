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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.player.PlayerActivity;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for list screens: binding inflation, toolbar and menu setup, pull-to-refresh, loading
 * dialog and playback launch.
 */
public abstract class BaseListFragment extends androidx.fragment.app.b implements RelayStateListener {
    public int groupType = 1;
    public int pageIndex = 1;
    public boolean sortEnabled;
    public boolean loadInProgress;
    public boolean resumedOnce;
    public final LazyValue emptyViewModel$delegate = Lazies.create(new FragmentLazyInit(this, 0));
    public final LazyValue listViewModel$delegate = Lazies.create(new FragmentLazyInit(this, 1));
    public final LazyValue favoriteViewModel$delegate = Lazies.create(new FragmentLazyInit(this, 2));
    public AlertDialogImpl loadingDialog;
    public SortBottomSheet sortMenu;
    public Context attachedContext;
    public BaseActivity attachedActivity;
    public SwipeRefreshLayout refreshLayout;
    public Bundle savedState;

    /**
     * Flag bit 2 replaces entity with null and bit 4 replaces queue with null; flags 6 nulls both.
     */
    public static void launchRequest$default(BaseListFragment fragment, int groupType, NasVideoEntity entity, ArrayList queue, int flags) {
        if ((flags & 2) != 0) {
            entity = null;
        }
        if ((flags & 4) != 0) {
            queue = null;
        }
        CoroutineLauncher.launch(LifecycleScopes.of(fragment), null, null,
                new PlayRequestBlock(queue, entity, fragment, groupType, null), 3);
    }

    /**
     * Resets the provider to index 0 and sub-index 0 with the given queue and start position
     * before playback starts.
     */
    public static final void startPlayback(BaseListFragment fragment, int groupType, ArrayList queue, long startPos) {
        MediaProvider.instance.setMGroupType(groupType);
        MediaProvider.instance.setQueue(queue);
        MediaProvider.instance.setMStartPos(startPos);
        MediaProvider.instance.setMIndex(0);
        MediaProvider.instance.setMSubIndex(0);
        ObservableValue mode = PlaybackModeStore.INSTANCE.getMode();
        // A null mode or any value but 1 starts PlayerActivity directly. Value 1 shows the loading
        // dialog and launches on the IO dispatcher.
        if (mode != null && ((Number) ((MutableValue) mode).getValue()).intValue() == 1) {
            showLoadingDialog(fragment);
            LifecycleScope scope = LifecycleScopes.of(fragment);
            DispatcherBase defaultDispatcher = DispatcherSet.DEFAULT;
            CoroutineLauncher.launch(scope, IoDispatcher.INSTANCE, null, new PlayerLaunchBlock(fragment, null), 2);
            return;
        }
        fragment.g0(new Intent(fragment.requireContext(), PlayerActivity.class));
    }

    public abstract ApiService inflateBinding(LayoutInflater inflater, ViewGroup container);

    public void initSavedState() {
        this.savedState = n;
    }

    public abstract void setupToolbar();

    public abstract int getMenuResId();

    public void setupMenu(Menu menu) {
    }

    public abstract void onMenuItemClicked(MenuItem item);

    public abstract void setupEmptyView();

    public abstract void setupAdapter();

    public void onReselected() {
    }

    public abstract void loadPage(int page);

    /**
     * The authority and mode 1 passed here must match those of the suggestions provider, or saving
     * fails.
     */
    public void saveSearchQuery(String query) {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
                requireContext(),
                "com.velveza.aivideo.utilities.SearchHistoryProvider",
                1
        );
        suggestions.saveRecentQuery(query, null);
    }

    public abstract void setFavoriteMode(boolean enabled);

    @Override
    public void updateExpandView(boolean connected) {
    }

    /**
     * Throws if called before I(context) has stored the context.
     */
    public final Context requireContext() {
        Context context = this.attachedContext;
        if (context == null) {
            NullChecks.throwUninitialized("mAttachedContext");
            throw null;
        }
        return context;
    }

    public final BaseActivity requireActivity() {
        BaseActivity activity = this.attachedActivity;
        if (activity == null) {
            NullChecks.throwUninitialized("mAttachedActivity");
            throw null;
        }
        return activity;
    }

    public final void setupRefreshLayout(SwipeRefreshLayout layout) {
        this.refreshLayout = layout;

        layout.setProgressBackgroundColorSchemeColor(q().getColor(com.velveza.aivideo.R.color.colorLoginToolbar, null));
        layout.setColorSchemeColors(
                q().getColor(com.velveza.aivideo.R.color.colorPrimaryDark, null),
                q().getColor(com.velveza.aivideo.R.color.colorPrimary, null)
        );

        layout.setOnRefreshListener(new RefreshCallback(this));
    }

    public final void setupScrollRefresh(RecyclerView recyclerView, SwipeRefreshLayout layout, boolean enabled) {
        recyclerView.j(new ScrollRefreshListener(this, layout, enabled));
    }

    public final void startRefreshing() {
        SwipeRefreshLayout layout = this.refreshLayout;
        if (layout != null) layout.setRefreshing(true);
    }

    public final void resetFavoriteState() {
        this.sortEnabled = false;
        ((SelectionHolder) this.favoriteViewModel$delegate.getValue()).adapter.setSelectionMode(this.sortEnabled);
    }

    /**
     * Busy while the loading dialog is showing or the refresh layout's j() returns true.
     */
    public final boolean isBusy() {
        Dialog loadingDialog = this.loadingDialog;
        SwipeRefreshLayout layout = this.refreshLayout;
        if ((loadingDialog != null && loadingDialog.isShowing()) ||
                (layout != null && layout.j())) {
            return true;
        }
        return false;
    }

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

    public static void showLoadingDialog(BaseListFragment fragment) {
        String message = fragment.r(com.velveza.aivideo.R.string.msg_loading);
        // Dismisses any existing dialog first, so a new one replaces it instead of stacking.
        fragment.dismissLoading();
        fragment.loadingDialog = AppUtils.createLoadingDialog(fragment.requireActivity(), message);

        AlertDialogImpl dialog = fragment.loadingDialog;
        // The dialog cannot be cancelled by the user; it closes only through dismissLoading.
        if (dialog != null) dialog.setCancelable(false);
    }

    public final void showActionMenu(Object item, List itemActions, ActivityCallback callback) {
        BottomSheetActionMenu sheet = new BottomSheetActionMenu(item, itemActions);
        if (callback != null) sheet.callback = callback;
        sheet.n0(this.requireActivity().d0(), "BottomUpActionMenu");
    }

    public final void showSortMenu(int type, BinaryFunction callback) {
        // Does nothing while sortMenu is non-null, so only one sort sheet is opened.
        if (this.sortMenu != null) return;

        SortBottomSheet menu = new SortBottomSheet(
                type,
                new SelectionCallback(3, callback)
        );

        menu.listener = new RefreshCallback(this);
        this.sortMenu = menu;

        menu.n0(this.o(), "sort");
    }

    public final void showToastOrDialog(int messageId, Bundle config) {
        // Suppressed while busy, so it never appears over the loading indicator or refresh
        // spinner.
        if (!this.isBusy()) {
            CacheEntry.show(messageId, 4, config);
        }
    }

    public void dismissAllFragments() {
        CacheEntry stack = CacheEntry.INSTANCE;
        // popAll runs only when the stack has entries.
        if (stack.getCount() > 0) {
            stack.popAll();
        }
    }

    @Override
    public final void I(Context context) {
        super.I(context);

        this.attachedContext = context;
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        this.attachedActivity = (BaseActivity) context;
    }

    public abstract void initData();

    @Override
    public final View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApiService binding = this.inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void M() {
        N = true;
        // Setting resumedOnce lets the next R skip reloading page 0 unless loadInProgress is set.
        this.resumedOnce = true;
    }

    @Override
    public void Q() {
        N = true;
        ((ArrayList) RelayStateNotifier.Companion.getInstance().listeners.getValue()).remove(this);
    }

    @Override
    public void R() {
        N = true;

        // Page 0 reloads when a load was in progress or M has not run since the last R. Both flags
        // reset below.
        if (this.loadInProgress || !this.resumedOnce) {
            this.loadPage(0);
        }

        this.loadInProgress = false;
        this.resumedOnce = false;

        RelayStateNotifier eventBus = RelayStateNotifier.Companion.getInstance();
        eventBus.register(this);
    }

    @Override
    public final void U() {
        N = true;
        // Closes the loading dialog and stops the refresh spinner.
        this.dismissLoading();
    }

    @Override
    public final void W(View view) {
        // Subclass hooks run in this fixed order; initData comes before setupAdapter.
        this.initSavedState();
        this.setupToolbar();
        this.setupEmptyView();
        this.initData();
        this.setupAdapter();

        FragmentActivity activity = this.g();
        // Only a MainActivity host gets this fragment's menu resource and an options-menu rebuild.
        if (activity instanceof MainActivity mainActivity) {
            mainActivity.menuResId = getMenuResId();
            mainActivity.invalidateOptionsMenu();

            LoginManager.INSTANCE.load();

            LoginInfo loginInfo = LoginManager.loginInfo;
            String ipUrl = loginInfo != null ? loginInfo.getIpUrl() : null;
            // False when login info or its URL is null. Otherwise true only for URLs with this
            // gateway prefix.
            boolean isConnected = ipUrl != null
                    && StringUtils.startsWith(ipUrl, "https://edge-gateway.example/", false);

            mainActivity.updateExpandView(isConnected);
        }
    }
}
