package com.velveza.aivideo.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.AiVideoLoginCallback;
import unnamed.Diagnostics;
import unnamed.DialogClickListener;
import unnamed.DialogUtils;
import unnamed.DismissCallback;
import unnamed.EdgeInsetsPadding;
import unnamed.EmptyResultCallback;
import unnamed.ErrorMessages;
import unnamed.FormatHolder;
import unnamed.LayoutIds;
import unnamed.LoginEventCollector;
import unnamed.LoginInfoHandler;
import unnamed.LoginResultCallback;
import unnamed.LoginViewModel;
import unnamed.ObserverAdapter;
import unnamed.ScreenFactory;
import unnamed.StyleIds;
import unnamed.TaskDispatcher;
import unnamed.UiAdjuster;
import unnamed.ViewIds;
import unnamed.b5;
import unnamed.fk;
import unnamed.hl1;
import unnamed.kk1;
import unnamed.lg;
import unnamed.lv5;
import unnamed.m50;
import unnamed.ng1;
import unnamed.rw5;
import unnamed.vo5;
import unnamed.w65;
import unnamed.w9;
import unnamed.x23;
import unnamed.x9;
import unnamed.yh1;
import unnamed.yi3;
import unnamed.zh;

/**
 * Login screen built on LoginView. It restores pending or Block Store login info, shows a progress
 * dialog while a login runs, and reports failures in dialogs.
 */
public final class AiVideoLoginFragment extends b implements UiAdjuster, LoginInfoHandler {
   public final w65 viewModelHolder$delegate = kk1.J(new ScreenFactory(1, this));
   public ng1 loginLauncher;
   public ng1 saveCredentialLauncher;
   public ng1 pickerLauncher;
   public FormatHolder viewBinding;
   public x9 progressDialog;

   public final LoginViewModel getViewModel() {
      return (LoginViewModel) this.viewModelHolder$delegate.getValue();
   }

   @Override
   public final View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_login, container, false);
      // The layout must contain login_view. Without it the fragment throws instead of returning a
      // view.
      LoginView loginView = (LoginView) yi3.s(view, R.id.login_view);
      if (loginView == null) {
         String resourceName = view.getResources().getResourceName(R.id.login_view);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      this.viewBinding = new FormatHolder(12, (ConstraintLayout) view, loginView);
      loginView.setCallbacks(this, this);
      b5 loginContract = new b5(1);
      // All three result launchers are registered while the view is being created, before the user
      // can trigger any of them.
      this.loginLauncher = (ng1) this.Z(new LoginResultCallback(this, 0), loginContract);
      b5 saveCredentialContract = new b5(1);
      this.saveCredentialLauncher = (ng1) this.Z(new EmptyResultCallback(9), saveCredentialContract);
      b5 pickerContract = new b5(1);
      this.pickerLauncher = (ng1) this.Z(new LoginResultCallback(this, 1), pickerContract);
      x23 liveData = this.getViewModel().loginResult;
      yh1 owner = this.v();
      AiVideoLoginCallback observer = new AiVideoLoginCallback(this, 1);
      liveData.d(owner, new ObserverAdapter(observer, 0));
      // The view model is reset before the event collector starts, tied to the view lifecycle
      // owner.
      this.getViewModel().reset();
      fk.e0(lv5.J(this.v()), null, null, new LoginEventCollector(this, null), 3);
      Diagnostics.report();
      return (ConstraintLayout) this.viewBinding.root;
   }

   @Override
   public final void W(View view) {
      MainActivity mainActivity = null;
      ConstraintLayout root = (ConstraintLayout) this.viewBinding.root;
      vo5.l(root, new EdgeInsetsPadding(0, 0));
      this.restoreLogin();
      FragmentActivity hostActivity = this.g();
      if (hostActivity instanceof MainActivity) {
         mainActivity = (MainActivity) hostActivity;
      }

      if (mainActivity != null) {
         mainActivity.updateExpandView(false);
      }
   }

   public final void showProgressDialog() {
      Dialog dialog = this.progressDialog;
      // A new dialog is built only when none is showing, so repeated calls never stack dialogs.
      if (dialog == null || !dialog.isShowing()) {
         Activity activity = this.g();
         if (activity != null) {
            String message = this.r(R.string.msg_login_in_progress);
            String cancelText = this.r(R.string.cancel);
            DialogClickListener listener = new DialogClickListener(1, this);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_progress, content, false);
            ((TextView) view.findViewById(ViewIds.dialog_progress_message)).setText(message);
            x9 createdDialog = new w9(activity, StyleIds.DialogStyle).setView(view).a(false).d(cancelText, listener).create();
            this.progressDialog = createdDialog;
            if (createdDialog != null) {
               createdDialog.show();
            }
         }
      }
   }

   public final void dismissProgressDialog() {
      Activity activity = this.g();
      // Dismisses only while the host activity is neither finishing nor destroyed and z() holds.
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && this.z()) {
         Dialog dialog = this.progressDialog;
         if (dialog != null && dialog.isShowing()) {
            zh shownDialog = this.progressDialog;
            if (shownDialog != null) {
               shownDialog.dismiss();
            }
         }
      }
   }

   public final void showLoginError(int errCode, NasLoginInfoEntity loginInfo) {
      FragmentActivity activity = this.g();
      if (activity != null) {
         // Without login info, only the error text for errCode is shown under a confirmation
         // title.
         if (loginInfo == null) {
            DialogUtils.showMessageDialog(activity, this.r(R.string.title_confirmation), ErrorMessages.getMessage(activity, errCode), new DismissCallback(0));
            return;
         }

         if (!activity.isFinishing() && !activity.isDestroyed() && this.z()) {
            this.getViewModel();
            String detailMsg = LoginViewModel.buildLoginDetail(loginInfo);
            String serverName = loginInfo.getServerName();
            String serverLabel;
            // The server name is bracketed for the title. "NAS1" gives "(NAS1)". A null or empty
            // name gives "", which leaves a trailing space after the title.
            label46: {
               if (serverName != null) {
                  if (serverName.length() <= 0) {
                     serverName = null;
                  }

                  if (serverName != null) {
                     serverLabel = "(" + serverName + ")";
                     break label46;
                  }
               }

               serverLabel = "";
            }

            DialogUtils.showMessageDialog(activity, this.r(R.string.dialog_title_login_failed) + " " + serverLabel,
                    detailMsg + ErrorMessages.getMessage(activity, errCode), new DismissCallback(0));
         }
      }
   }

   public final void login(NasLoginInfoEntity loginInfo) {
      if (loginInfo != null) {
         // The cancel flag is cleared before each new attempt, so an earlier cancel does not
         // affect this one.
         this.getViewModel().loginCanceled = false;
         this.showProgressDialog();
         // An empty hostId requests mode 14. A non-empty hostId with a non-empty cloudId requests
         // mode 2, and any other case requests 14. getHostId() is dereferenced without a null
         // check.
         if (loginInfo.getHostId().length() == 0) {
            LoginViewModel.requestLogin(this.getViewModel(), loginInfo, 14);
         } else {
            String cloudId = loginInfo.getCloudId();
            if (cloudId != null && cloudId.length() > 0) {
               LoginViewModel.requestLogin(this.getViewModel(), loginInfo, 2);
            } else {
               LoginViewModel.requestLogin(this.getViewModel(), loginInfo, 14);
            }
         }
      }
   }

   public final void restoreLogin() {
      NasLoginInfoEntity pendingInfo = DialogUtils.pendingLoginInfo;
      if (pendingInfo != null) {
         // Pending info is cleared before use, so it is applied at most once. It logs in
         // automatically only when LoginView reports auto-login enabled.
         DialogUtils.pendingLoginInfo = null;
         DialogUtils.pendingLoginData = null;
         this.getViewModel().loginInfo = pendingInfo;
         ((LoginView) this.viewBinding.child).setLoginInfo(pendingInfo);
         if (((LoginView) this.viewBinding.child).isAutoLoginEnabled()) {
            this.login(pendingInfo);
         }
         // When pending info exists, the Block Store lookup is skipped.
         return;
      }

      // Otherwise look for login info saved in the Block Store
      Context context = this.c0();
      AiVideoLoginCallback callback = new AiVideoLoginCallback(this, 0);
      rw5 client = new rw5(context, rw5.k, lg.a, hl1.c);
      // The key is the package name plus a suffix. Package "a.b" gives "a.b_block_store".
      String storeKey = context.getPackageName() + "_block_store";
      new ArrayList<>();
      List keys = kk1.K(storeKey);
      // Requests the single store key.
      m50 task = client.d(new RetrieveBytesRequest(keys, false));
      TaskDispatcher action = new TaskDispatcher(1, storeKey, callback);
      // The first handler carries the store key along with the callback. The second handler gets
      // only the callback.
      task.c(new ActionDispatcher(3, action));
      task.b(new ActionDispatcher(4, callback));
   }

   @Override
   public final String getToolbarHeaderText() {
      return this.r(R.string.app_name);
   }

   @Override
   public final NasLoginInfoEntity getLoginInfo() {
      return this.getViewModel().loginInfo;
   }

   @Override
   public final int getToolbarLogo() {
      return R.drawable.ic_login_logo;
   }

   @Override
   public final int getToolbarBanner() {
      return R.drawable.bg_login_toolbar_banner;
   }

   @Override
   public final boolean getShowLogin() {
      return false;
   }
}
