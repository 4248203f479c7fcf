package com.velveza.aivideo.ui.home.sharelink;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseActivity;
import com.velveza.aivideo.entities.data.Action;
import com.velveza.aivideo.entities.data.Sharelink;
import com.velveza.aivideo.ui.MainActivity;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.ActionListener;
import unnamed.ActivityCallback;
import unnamed.BaseListAdapter;
import unnamed.BaseListFragment;
import unnamed.CommonStrings;
import unnamed.DialogUtils;
import unnamed.EdgeInsetsPadding;
import unnamed.ListLayoutBinding;
import unnamed.MediaAdapter;
import unnamed.RecyclerDividerDecoration;
import unnamed.ServerRequestSender;
import unnamed.ShareDialogCancelListener;
import unnamed.ShareLinkEditState;
import unnamed.ShareLinkViewModel;
import unnamed.SharelinkEventCollector;
import unnamed.SharelinkLazyFactory;
import unnamed.fk;
import unnamed.kk1;
import unnamed.lv5;
import unnamed.oo5;
import unnamed.q70;
import unnamed.vo5;
import unnamed.w65;
import unnamed.yi3;
import unnamed.yn;
import unnamed.zo0;

/**
 * Lists the user's share links in a single-column list. Editing leaves this screen through the
 * static ShareLinkEditState, and R() reloads the list when it finds that state still marked
 * active.
 */
public final class SharelinkFragment extends BaseListFragment implements ActionListener, ActivityCallback {
   public int page = 1;
   public int count;
   public final w65 viewModelHolder$delegate = kk1.J(new SharelinkLazyFactory(this, 1));
   public ListLayoutBinding viewBinding;
   public final w65 adapterHolder$delegate = kk1.J(new SharelinkLazyFactory(this, 0));
   public RecyclerView recyclerView;
   public final ArrayList items = new ArrayList<>();
   public SwipeRefreshLayout swipeRefreshLayout;

   public final ShareLinkViewModel getViewModel() {
      return (ShareLinkViewModel) this.viewModelHolder$delegate.getValue();
   }

   public final MediaAdapter getAdapter() {
      return (MediaAdapter) this.adapterHolder$delegate.getValue();
   }

   @Override
   public final void updateToolbar() {
      MainActivity mainAct = (MainActivity) this.requireBaseActivity();
      // Puts the count in brackets after the title. A count of 3 gives "<title_share_link> (3)".
      // Because loadData sets count to 0, the title can show (0) until results arrive.
      String title = String.format("%s (" + this.count + ')', this.r(R.string.title_share_link));
      mainAct.configureToolbar(title, true, null);
   }

   @Override
   public final oo5 onCreateBinding(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.fragment_sharelink, container, false);
      // missingId is advanced before each lookup, so the exception names the first view that was
      // not found.
      int missingId = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) yi3.s(view, R.id.recyclerview);
      if (recyclerview != null) {
         missingId = R.id.swipe_refresh_layout;
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) yi3.s(view, R.id.swipe_refresh_layout);
         if (refreshLayout != null) {
            return this.viewBinding = new ListLayoutBinding((ConstraintLayout) view, recyclerview, refreshLayout, 4);
         }
      }
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void bindViews() {
      this.recyclerView = this.viewBinding.recyclerview;
      this.swipeRefreshLayout = this.viewBinding.swipeRefreshLayout;
   }

   @Override
   public final void initView() {
      vo5.l(this.swipeRefreshLayout, new EdgeInsetsPadding(2, 0));
      this.setupRefreshLayout(this.swipeRefreshLayout);
      this.requireHostContext();
      GridLayoutManager layoutManager = new GridLayoutManager(1, 1);
      RecyclerDividerDecoration decoration = new RecyclerDividerDecoration();
      decoration.dividerColor = this.requireHostContext().getColor(R.color.mediaContentDividerColor);
      decoration.listener = this.getAdapter();
      this.recyclerView.i(decoration);
      // The adapter's view type is set before the adapter is attached to the list.
      this.getAdapter().defaultViewType = 7;
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setAdapter(this.getAdapter());
      this.setupScrollRefresh(this.recyclerView, this.swipeRefreshLayout, true);
      BaseListAdapter listAdapter = this.getAdapter();
      // Registers this fragment as the adapter's data observer.
      listAdapter.dataObserver = this;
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
      this.getViewModel().reset();
      fk.e0(lv5.J(this.v()), null, null, new SharelinkEventCollector(this, null), 3);
   }

   @Override
   public final void loadData(int page) {
      this.showRefreshing();
      // Count and items are emptied before the request, so they reflect only the response that
      // follows.
      this.count = 0;
      this.items.clear();
      ShareLinkViewModel viewModel = this.getViewModel();
      // The request uses the field page, which starts at 1, not the page parameter.
      int currentPage = this.page;
      q70 scope = yn.A(viewModel);
      fk.e0(scope, zo0.k, null, new ServerRequestSender(currentPage, viewModel, null), 2);
   }

   @Override
   public final void onExpandChanged(boolean isExpand) {
   }

   @Override
   public final void onViewClick(View view, Object data) {
      // View clicks take the same path as item clicks, with position -1.
      onItemClick(-1, view, data);
   }

   @Override
   public final void onItemClick(int position, View view, Object data) {
      // Every click is ignored while isBusy() is true.
      if (!this.isBusy()) {
         if (view != null && view.getId() == R.id.layout_tail_action) {
            // The tail-action menu offers ids 9 and 0, which onAction handles. 0 asks to confirm a
            // delete, and 9 opens the creation screen to edit this link.
            this.showActionMenu(data, fk.b(new Action[]{new Action(9, 0, 0, 6, null), new Action(0, 0, 0, 6, null)}), this);
            return;
         }
         if (data instanceof Sharelink) {
            Sharelink sharelink = (Sharelink) data;
            DialogUtils.showCopyDialog(this.requireBaseActivity(), this.r(R.string.title_share_link), true, sharelink.getUrl(),
                    this.r(R.string.msg_copy_to_clipboard), this.r(R.string.ok),
                    new ActionClickListener(11, this, sharelink), new ShareDialogCancelListener(this));
         }
      }
   }

   @Override
   public final void onAction(Object action, Object data) {
      if (action instanceof Action && data instanceof Sharelink) {
         switch (((Action) action).getId()) {
            case 0:
               BaseActivity activity = this.requireBaseActivity();
               String message = this.r(R.string.warning_delete_item);
               ActionClickListener listener = new ActionClickListener(12, this, data);
               DialogUtils.showConfirmDialog(activity, "", message, activity.getString(CommonStrings.ok), listener);
               return;
            case 9:
               // Only the sharelink is kept. Every other field is reset, and active is set to true
               // so that R() reloads on return.
               ShareLinkEditState.mediaItem = null;
               ShareLinkEditState.position = -1;
               ShareLinkEditState.itemId = -1L;
               ShareLinkEditState.payload = null;
               ShareLinkEditState.active = true;
               ShareLinkEditState.sharelink = (Sharelink) data;
               this.navigate(R.id.action_nav_sharelink_to_nav_sharelink_creation, null);
               return;
         }
      }
   }

   @Override
   public final void R() {
      super.R();
      // Reload the list once the edit state set before leaving this screen is still active
      if (ShareLinkEditState.active) {
         // All fields are cleared and active is set to false before reloading, so a later call to
         // R() does not reload again.
         ShareLinkEditState.mediaItem = null;
         ShareLinkEditState.sharelink = null;
         ShareLinkEditState.position = -1;
         ShareLinkEditState.itemId = -1L;
         ShareLinkEditState.active = false;
         ShareLinkEditState.payload = null;
         this.loadData(0);
      }
   }
}
