/*
 * Runs the login screen around a LoginView, which receives this fragment as its callbacks for
 * toolbar content and login info. When the view is created, login info left pending in DialogUtils
 * is applied and logged in at once if auto login is on. Without pending info, the Block Store is
 * read and the last login is restored. login shows a progress dialog with a Cancel button and
 * starts the view model's login. Results come back as LoginStatusEvent values: success moves on to
 * p2pMapping or auth, failure closes the dialog and branches on the error code. The view model's
 * current login entity is the state these steps share.
 */
package com.velveza.aivideo.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.FragmentLoginBinding;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.login.viewmodel.LoginFragmentViewModel;
import com.velveza.connection.kt.ConnectionResult;
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;
import com.velveza.libraryasustorlogin.ui.kt.CertificateDetailActivity;
import com.velveza.libraryasustorlogin.ui.password.PasswordInvalidActivity;
import com.velveza.libraryasustorlogin.ui.password.PasswordInvalidRepository;
import com.velveza.libraryasustorlogin.utilities.CertificateTool;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.libraryasustorlogin.ui.view.LoginView;
import com.velveza.tool.VelvezaViewTool;
import com.velveza.viewmodel.Resource;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.DialogUtils;
import unnamed.LoginEventCollector;
import unnamed.LoginInfoHandler;
import unnamed.UiAdjuster;

public final class AiVideoLoginFragment extends Fragment implements UiAdjuster, LoginInfoHandler {
   public final Lazy<LoginFragmentViewModel> viewModelHolder$delegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(LoginFragmentViewModel.class));
   public ActivityResultLauncher<android.content.Intent> loginLauncher;
   /**
    * All three launchers are registered in onCreateView, and their result handlers here do
    * nothing.
    */
   public ActivityResultLauncher<android.content.Intent> saveCredentialLauncher;
   public ActivityResultLauncher<android.content.Intent> pickerLauncher;
   public FragmentLoginBinding viewBinding;
   /**
    * Holds the last dialog built by showProgressDialog; a new one replaces it only when the field
    * is null or the dialog is no longer showing.
    */
   public AlertDialog progressDialog;

   public final LoginFragmentViewModel getViewModel() {
      return this.viewModelHolder$delegate.getValue();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Builds the binding by hand: the login view is looked up under the root, and a missing one
      // fails at once, naming its resource.
      View view = inflater.inflate(R.layout.fragment_login, container, false);
      LoginView loginView = ViewBindings.findChildViewById(view, R.id.login_view);
      if (loginView == null) {
         String resourceName = view.getResources().getResourceName(R.id.login_view);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      this.viewBinding = new FragmentLoginBinding((ConstraintLayout) view, loginView);
      // This fragment serves as both the UiAdjuster and the LoginInfoHandler of the login view.
      loginView.setCallbacks(this, this);
      ActivityResultContracts.StartActivityForResult loginContract = new ActivityResultContracts.StartActivityForResult();
      // All three result launchers are registered while the view is being created, before the user
      // can trigger any of them. What the login and picker results do joins with the screens that
      // start them (LoginResultCallback 0 and 1).
      this.loginLauncher = this.registerForActivityResult(loginContract, result -> { });
      ActivityResultContracts.StartActivityForResult saveCredentialContract = new ActivityResultContracts.StartActivityForResult();
      this.saveCredentialLauncher = this.registerForActivityResult(saveCredentialContract, result -> { });
      ActivityResultContracts.StartActivityForResult pickerContract = new ActivityResultContracts.StartActivityForResult();
      this.pickerLauncher = this.registerForActivityResult(pickerContract, result -> { });
      // Status events are observed with the view lifecycle, and the collector below runs in the
      // view's lifecycle scope, so both stop when the view is destroyed.
      this.getViewModel().getMLoginStatusEvent().observe(this.getViewLifecycleOwner(), this::onLoginStatus);
      // The reset runs after the status observer is attached and before the event collector is
      // launched.
      this.getViewModel().resetStateFlows();
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
              kotlinx.coroutines.CoroutineStart.DEFAULT, new LoginEventCollector(this, null));
      return this.viewBinding.getRoot();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      MainActivity mainActivity = null;
      ConstraintLayout root = this.viewBinding.getRoot();
      VelvezaViewTool.INSTANCE.adjustEdgeToEdge(root, 0);
      // Runs after onCreateView, because restoring writes into the bound login view.
      this.restoreLogin();
      FragmentActivity hostActivity = this.getActivity();
      // Only a MainActivity host gets updateExpandView(false); any other host skips it.
      if (hostActivity instanceof MainActivity) {
         mainActivity = (MainActivity) hostActivity;
      }

      if (mainActivity != null) {
         mainActivity.updateExpandView(false);
      }
   }

   public final void showProgressDialog() {
      Dialog dialog = this.progressDialog;
      // A dialog that is already showing is left in place, so repeated calls during one login do
      // not stack dialogs.
      if (dialog == null || !dialog.isShowing()) {
         Activity activity = this.getActivity();
         // Without an activity, no dialog is shown.
         if (activity != null) {
            String message = this.getString(R.string.msg_login_in_progress);
            String cancelText = this.getString(R.string.cancel);
            // Cancel stops the login under way.
            android.content.DialogInterface.OnClickListener listener = (d, which) -> {
               this.getViewModel().setLoginCanceled(true);
               this.getViewModel().stopLogin();
            };
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // Inflated against the content view for its layout parameters but not attached, since
            // the dialog takes it as its own view.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, content, false);
            ((TextView) view.findViewById(R.id.dialog_progress_message)).setText(message);
            // Not cancelable, so back presses and outside touches leave the dialog open; only
            // Cancel or dismissProgressDialog closes it.
            AlertDialog createdDialog = new AlertDialog.Builder(activity, R.style.DialogStyle).setView(view).setCancelable(false).setNegativeButton(cancelText, listener).create();
            this.progressDialog = createdDialog;
            if (createdDialog != null) {
               createdDialog.show();
            }
         }
      }
   }

   public final void dismissProgressDialog() {
      Activity activity = this.getActivity();
      // Dismisses only while the host activity is neither finishing nor destroyed and the fragment
      // is added.
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && this.isAdded()) {
         Dialog dialog = this.progressDialog;
         if (dialog != null && dialog.isShowing()) {
            Dialog shownDialog = this.progressDialog;
            if (shownDialog != null) {
               shownDialog.dismiss();
            }
         }
      }
   }

   public final void showLoginError(int errCode, NasLoginInfoEntity loginInfo) {
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // Without login info, the error appears under the confirmation title with no server
         // prefix and skips the lifecycle check used below.
         if (loginInfo == null) {
            DialogUtils.showMessageDialog(activity, this.getString(R.string.title_confirmation), LoginErrorHandleHelper.getErrorMessage(activity, errCode));
            return;
         }

         if (!activity.isFinishing() && !activity.isDestroyed() && this.isAdded()) {
            String detailMsg = this.getViewModel().getIpUrlPrefix(loginInfo);
            String serverName = loginInfo.getServerName();
            String serverLabel;
            // A server name of "Home" gives the suffix "(Home)"; a null or empty name gives "",
            // which leaves the title ending in a space.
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

            // The message is the prefix from getIpUrlPrefix for this login, followed by the error
            // text for the code.
            DialogUtils.showMessageDialog(activity, this.getString(R.string.dialog_title_login_failed) + " " + serverLabel,
                    detailMsg + LoginErrorHandleHelper.getErrorMessage(activity, errCode));
         }
      }
   }

   public final void login(NasLoginInfoEntity loginInfo) {
      if (loginInfo != null) {
         // Clears any cancel flag left by an earlier Cancel before the new progress dialog
         // appears.
         this.getViewModel().setLoginCanceled(false);
         this.showProgressDialog();
         // 14 and 2 were the default masks of the Kotlin call: 14 takes every default, 2 passes
         // disableUserTask and fixedPriority for a hostId with a cloudId, with values the code no
         // longer holds, so both log in with the defaults. getHostId() is dereferenced without a
         // null check.
         if (loginInfo.getHostId().length() == 0) {
            this.getViewModel().startLogin(loginInfo, 3, false, false);
         } else {
            String cloudId = loginInfo.getCloudId();
            if (cloudId != null && cloudId.length() > 0) {
               this.getViewModel().startLogin(loginInfo, 3, false, false);
            } else {
               this.getViewModel().startLogin(loginInfo, 3, false, false);
            }
         }
      }
   }

   public final void restoreLogin() {
      // Login info handed over through the DialogUtils statics takes precedence over the Block
      // Store.
      NasLoginInfoEntity pendingInfo = DialogUtils.pendingLoginInfo;
      if (pendingInfo != null) {
         // Both statics are cleared before use, so a hand-over applies to one view creation only.
         DialogUtils.pendingLoginInfo = null;
         DialogUtils.pendingLoginData = null;
         this.getViewModel().setMNasLoginEntity(pendingInfo);
         this.viewBinding.loginView.setLoginInfo(pendingInfo);
         // Without auto login, the form is only filled, and the user starts the login.
         if (this.viewBinding.loginView.isAutoLoginEnabled()) {
            this.login(pendingInfo);
         }
         return;
      }

      // Otherwise look for login info saved in the Block Store
      Context context = this.requireContext();
      // The callback runs when the Block Store task completes, after restoreLogin has already
      // returned.
      Runnable callback = this::restoreLastLogin;
      // The key is the package name plus "_block_store"; with retrieveAll set to false, only that
      // key is requested.
      String storeKey = context.getPackageName() + "_block_store";
      new ArrayList<>();
      List<String> keys = CollectionsKt.listOf(storeKey);
      Task<RetrieveBytesResponse> task = Blockstore.getClient(context).retrieveBytes(new RetrieveBytesRequest.Builder().setKeys(keys).setRetrieveAll(false).build());
      // Both outcomes end at the same callback: the saved bytes are the login library's to read,
      // so the last login comes from the saved servers.
      task.addOnSuccessListener(response -> callback.run());
      task.addOnFailureListener(e -> callback.run());
   }

   /**
    * Fills the form with the last login from the saved servers.
    */
   public final void restoreLastLogin() {
      LoginEventCollector.restoreLastLogin(this);
   }

   /**
    * A login that answered goes on to the app's API (after the port mapping for an RTC peer); a
    * failed one closes the progress and shows its error.
    */
   public final void onLoginStatus(LoginStatusEvent event) {
      if (event instanceof LoginStatusEvent.LoginSuccess) {
         NasLoginInfoEntity info = ((LoginStatusEvent.LoginSuccess) event).getLoginInfoEntity();
         // A success event without an entity changes nothing here, and the progress dialog stays
         // open.
         if (info != null) {
            this.getViewModel().setMNasLoginEntity(info);
            // A non-empty RTC peer id sends the login through p2pMapping first; an empty one goes
            // straight to auth.
            if (info.getRtcPeerId().length() > 0) {
               this.getViewModel().p2pMapping(info);
            } else {
               this.getViewModel().auth();
            }
         }
      } else if (event instanceof LoginStatusEvent.LoginFailed) {
         this.dismissProgressDialog();
         LoginStatusEvent.LoginFailed failed = (LoginStatusEvent.LoginFailed) event;
         this.onLoginFailed(failed.getErrorCode(), failed.getLoginInfoEntity());
      }
   }

   /**
    * A two-step account that sent no code is asked for one, an untrusted certificate can be viewed
    * and trusted, and an expired password leads to its screen; any other failure shows its error.
    */
   public final void onLoginFailed(int errCode, NasLoginInfoEntity loginInfo) {
      FragmentActivity activity = this.getActivity();
      // The event's own entity is used when present; otherwise the view model's current entity is
      // read and retried.
      NasLoginInfoEntity attempt = loginInfo != null ? loginInfo : this.getViewModel().getMNasLoginEntity();
      // Nothing is shown once the activity is finishing or the fragment is no longer added.
      if (activity == null || activity.isFinishing() || !this.isAdded()) {
         return;
      }

      String verifyCode = attempt.getVerifyCode();
      // Error 6200 asks for a code only when the attempt holds none; the code is stored on the
      // attempt, so the retry carries it.
      if (errCode == LoginErrorHandleHelper.ERROR_CODE_6200 && (verifyCode == null || verifyCode.isEmpty())) {
         this.viewBinding.loginView.askVerifyCode(activity, code -> {
            attempt.setVerifyCode(code);
            this.login(attempt);
            return Unit.INSTANCE;
         });
      } else if (errCode == LoginErrorHandleHelper.ERROR_CODE_9224) {
         // Continue stores the chain the handshake refused, so the same login then passes.
         new CertificateTool().showCertificateDialog(activity, attempt.getHost(), () -> {
            // The first callback opens the certificate details, and the second retries the same
            // attempt.
            this.startActivity(new Intent(activity, CertificateDetailActivity.class));
            return Unit.INSTANCE;
         }, () -> {
            this.login(attempt);
            return Unit.INSTANCE;
         });
      } else if (errCode == LoginErrorHandleHelper.ERROR_CODE_5620 || errCode == LoginErrorHandleHelper.ERROR_CODE_5621) {
         DialogTool.showDialog(activity, this.getString(R.string.dialog_title_login_failed), LoginErrorHandleHelper.getErrorMessage(activity, errCode), (d, which) -> {
            // The entity and error code go into the shared PasswordInvalidRepository only after
            // the dialog button is pressed, just before its screen starts.
            PasswordInvalidRepository.INSTANCE.setEntity(attempt);
            PasswordInvalidRepository.INSTANCE.setErrorCode(errCode);
            this.startActivity(new Intent(activity, PasswordInvalidActivity.class));
         });
      } else {
         // A wrong code is reported and not kept, so the next attempt asks again.
         attempt.setVerifyCode(null);
         // Passes the event's own loginInfo rather than attempt, so an event without an entity
         // gets the plain confirmation dialog.
         this.showLoginError(errCode, loginInfo);
      }
   }

   @Override
   public final String getToolbarHeaderText() {
      return this.getString(R.string.app_name);
   }

   @Override
   public final NasLoginInfoEntity getLoginInfo() {
      // Answers as the LoginInfoHandler with the view model's current entity, the one that
      // restoreLogin and onLoginStatus set.
      return this.getViewModel().getMNasLoginEntity();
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
