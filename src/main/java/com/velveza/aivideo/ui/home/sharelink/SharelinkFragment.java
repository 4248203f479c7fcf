/*
 * Shows the user's share links as a one-column list, with a count in the toolbar title. Tapping a
 * link copies its URL, and a tail button opens edit or delete. loadData empties the local list and
 * count, then asks the view model for a page. Results come back through three state flows observed
 * in observeData: one for the total, one for the list and one for actions. Each list or action
 * result is written back as loading once handled, and editing goes through the SharelinkProvider
 * singleton, whose edit mode makes onResume reload on return.
 */
package com.velveza.aivideo.ui.home.sharelink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.RecyclerViewItemDecoration;
import com.velveza.aivideo.databinding.FragmentSharelinkBinding;
import com.velveza.aivideo.entities.data.Action;
import com.velveza.aivideo.entities.data.Sharelink;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.adapter.ActionSheetAdapter;
import com.velveza.aivideo.ui.home.adapter.MediaAdapter;
import com.velveza.aivideo.ui.home.sharelink.viewmodel.SharelinkViewModel;
import com.velveza.aivideo.utilities.ErrorHandler;
import com.velveza.aivideo.utilities.IOnItemClickListener;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.tool.VelvezaViewTool;
import com.velveza.viewmodel.Resource;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.BaseListFragment;
import unnamed.DialogUtils;

public final class SharelinkFragment extends BaseListFragment implements IOnItemClickListener, ActionSheetAdapter.IActionListener {
   /**
    * The page number that loadData sends; it starts at 1.
    */
   public int page = 1;
   /**
    * The total shown in the toolbar title; each loadData sets it to 0, and a successful total sets
    * it again.
    */
   public int count;
   public final Lazy<SharelinkViewModel> viewModelHolder$delegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(SharelinkViewModel.class));
   public FragmentSharelinkBinding viewBinding;
   /**
    * Built on first use, because requireContext only works once the fragment is attached.
    */
   public final Lazy<MediaAdapter> adapterHolder$delegate = LazyKt.lazy(() -> new MediaAdapter(requireContext(), new ArrayList<>()));
   public RecyclerView recyclerView;
   /**
    * Collects each successful list result since the last loadData; the adapter only ever receives
    * a copy.
    */
   public final ArrayList items = new ArrayList<>();
   public SwipeRefreshLayout swipeRefreshLayout;

   public final SharelinkViewModel getViewModel() {
      return this.viewModelHolder$delegate.getValue();
   }

   public final MediaAdapter getAdapter() {
      return this.adapterHolder$delegate.getValue();
   }

   @Override
   public final void setupToolbar() {
      MainActivity mainAct = (MainActivity) this.requireActivity();
      // The count is joined into the format string, so with a count of 5 the format is "%s (5)"
      // and the share-link title fills %s.
      String title = String.format("%s (" + this.count + ')', this.getString(R.string.title_share_link));
      mainAct.configureToolbar(title, true, null);
   }

   @Override
   public final FragmentSharelinkBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
      return this.viewBinding = FragmentSharelinkBinding.inflate(inflater, container, false);
   }

   @Override
   public final void bindViews() {
      this.recyclerView = this.viewBinding.recyclerview;
      this.swipeRefreshLayout = this.viewBinding.swipeRefreshLayout;
   }

   @Override
   public final void setupViews() {
      VelvezaViewTool.INSTANCE.adjustEdgeToEdge(this.swipeRefreshLayout, 2);
      this.setupRefreshLayout(this.swipeRefreshLayout);
      // A grid with a span of 1 gives one item per row.
      GridLayoutManager layoutManager = new GridLayoutManager(this.requireContext(), 1);
      RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration();
      decoration.setLineColor(this.requireContext().getColor(R.color.mediaContentDividerColor));
      decoration.setDecorationInterface(this.getAdapter());
      this.recyclerView.addItemDecoration(decoration);
      this.getAdapter().setPoster(7);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setAdapter(this.getAdapter());
      this.setupScrollRefresh(this.recyclerView, this.swipeRefreshLayout, true);
      MediaAdapter listAdapter = this.getAdapter();
      // Registers this fragment as the adapter's item click listener.
      listAdapter.setItemClickListener(this);
   }

   @Override
   public final int getMenuResId() {
      return -1;
   }

   @Override
   public final void onMenuItemSelected(MenuItem item) {
   }

   @Override
   public final void observeData() {
      SharelinkViewModel viewModel = this.getViewModel();
      // The reset runs before any observer is attached, so the observers start from the reset
      // state.
      viewModel.resetStateFlows();
      FlowLiveDataConversions.asLiveData(viewModel.getTotalStateFlow()).observe(getViewLifecycleOwner(), total -> {
         // Only a successful total updates the count and the title; a loading or error total
         // leaves both unchanged.
         if (total.getStatus() == Resource.Status.SUCCESS) {
            this.count = total.getData();
            this.setupToolbar();
         }
      });
      FlowLiveDataConversions.asLiveData(viewModel.getMediaListStateFlow()).observe(getViewLifecycleOwner(), list -> {
         if (list.getStatus() == Resource.Status.LOADING) return;
         // Marks the result as handled; the LOADING check above then skips this written-back value
         // when it comes back through the observer.
         viewModel.getMediaListStateFlow().setValue(Resource.Companion.loading(null));
         this.dismissLoading();
         if (list.getStatus() == Resource.Status.SUCCESS) {
            // Adds rather than replaces: loadData has already emptied items, so after a reload the
            // list holds just that page.
            this.items.addAll(list.getData());
            // Passes a fresh copy, so the adapter's list and items stay separate objects.
            this.getAdapter().setList(new ArrayList<Object>(this.items));
         } else {
            ErrorHandler.Companion.handleError(this.requireActivity(), list.getErrorCode(), list.getMessage());
         }
      });
      // Only a successful "del_sl" reloads the list from 0. Errors are shown, and a result that is
      // neither success nor error is ignored.
      FlowLiveDataConversions.asLiveData(viewModel.getActionStateFlow()).observe(getViewLifecycleOwner(), action -> {
         if (action.getStatus() == Resource.Status.LOADING) return;
         // Uses the same write-back as the list flow, so each action result is handled once.
         viewModel.getActionStateFlow().setValue(Resource.Companion.loading(null));
         if (action.getStatus() == Resource.Status.SUCCESS) {
            if ("del_sl".equals(action.getData())) this.loadData(0);
         } else {
            // Only an error closes the loading dialog here; after a successful delete, the list
            // observer's dismissLoading runs once the reload answers.
            this.dismissLoading();
            ErrorHandler.Companion.handleError(this.requireActivity(), action.getErrorCode(), action.getMessage());
         }
      });
   }

   @Override
   public final void loadData(int page) {
      this.startRefreshing();
      // Count and items are emptied before the request, so a failed load leaves items empty while
      // the adapter keeps its last copy.
      this.count = 0;
      this.items.clear();
      SharelinkViewModel viewModel = this.getViewModel();
      int currentPage = this.page;
      // Asks for the page held in the page field.
      viewModel.getSharelinkList(currentPage);
   }

   @Override
   public final <T> void onClick(View view, T data, int position) {
      onItemClick(position, view, data);
   }

   public final void onItemClick(int position, View view, Object data) {
      // Taps are ignored while isBusy reports true.
      if (!this.isBusy()) {
         if (view != null && view.getId() == R.id.layout_tail_action) {
            // Offers edit (9) and delete (0), which match the cases in onAction; onAction receives
            // the tapped item as data.
            this.showActionMenu(data, List.of(new Action(9), new Action(0)), this);
            return;
         }
         if (data instanceof Sharelink) {
            Sharelink sharelink = (Sharelink) data;
            // Any other tap on a Sharelink opens a copy dialog showing its URL; the first listener
            // copies the URL and the second does nothing.
            DialogUtils.showCopyDialog(this.requireActivity(), this.getString(R.string.title_share_link), true, sharelink.getUrl(),
                    this.getString(R.string.msg_copy_to_clipboard), this.getString(R.string.ok),
                    (dialog, which) -> copyToClipboard(this.requireContext(), sharelink.getUrl()), (dialog, which) -> { });
         }
      }
   }

   /** Puts the link's URL on the clipboard. */
   public static void copyToClipboard(Context context, String url) {
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
   }

   @Override
   public final void onAction(Object action, Object data) {
      // Anything but an Action paired with a Sharelink is ignored, as is any action id other than
      // 0 or 9.
      if (action instanceof Action && data instanceof Sharelink) {
         switch (((Action) action).getId()) {
            case 0:
               String message = this.getString(R.string.warning_delete_item);
               // The confirm dialog has an empty title; only on confirm does the loading dialog
               // appear and the delete go to the view model, whose result arrives through the
               // action flow.
               DialogTool.showDialog(this.requireActivity(), "", message, (dialog, which) -> {
                  this.showLoadingDialog();
                  this.getViewModel().deleteSharelink(1, ((Sharelink) data).getSlId());
               });
               return;
            case 9:
               // Only the sharelink is kept. Every other field is reset, and edit mode is set so
               // that onResume reloads on return.
               SharelinkProvider.INSTANCE.reset();
               SharelinkProvider.INSTANCE.setEditMode(true);
               SharelinkProvider.INSTANCE.setMSharelink((Sharelink) data);
               // Navigates with no arguments, so the link reaches the next screen only through
               // SharelinkProvider.
               NavHostFragment.findNavController(this).navigate(R.id.action_nav_sharelink_to_nav_sharelink_creation, null);
               return;
         }
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Reload the list once the edit state set before leaving this screen is still active
      if (SharelinkProvider.INSTANCE.isEditMode()) {
         // All fields are cleared and edit mode is turned off before reloading, so a later
         // onResume does not reload again.
         SharelinkProvider.INSTANCE.reset();
         this.loadData(0);
      }
   }
}
