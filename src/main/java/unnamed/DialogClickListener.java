/*
 * Handles a dialog button click by running one of eleven actions chosen by type, each of which
 * casts target to the object that action needs. Types 0 to 9 each have their own case, and any
 * other value falls to the default branch. A target of the wrong class for its type throws
 * ClassCastException at the cast. Only the default branch uses the dialog argument, and which is
 * never read.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.cast.CastControlActivity;
import com.velveza.aivideo.ui.home.converter.ConverterListFragment;
import com.velveza.aivideo.ui.home.sharelink.SharelinkCreateFragment;
import com.velveza.aivideo.ui.login.AiVideoLoginFragment;
import com.velveza.aivideo.ui.settings.SettingActivity;
import com.velveza.aivideo.ui.settings.mediasource.SourcePermissionActivity;
import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity;
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Both fields are fixed at construction: type selects the case in onClick, and target is the
     * object that case acts on.
     */
    public final int type;
    public final Object target;
    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target=target;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            // Records that the notification request was made, with commit writing synchronously,
            // before asking for the POST_NOTIFICATIONS permission; null preferences just skip the
            // save. The callback is assigned before launch so that the result reaches it.
            case 0: {
                MainActivity activity = (MainActivity) target;
                SessionManagerProvider provider = SessionManager.provider;
                Context applicationContext = activity.getApplicationContext();
                SharedPreferences preferences = (SharedPreferences) provider.getInstance(applicationContext).preferences;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("PREF_KEY_IS_NOTIFICATION_REQUESTED", true);
                    editor.commit();
                }
                String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                activity.mPermissionResultCallback = new PermissionResultCallback(1);
                ResultLauncher launcher = activity.mPermissionResultLauncher;
                launcher.launch(permissions, null);
                break;
            }
            // Cancels all work tied to the login attempt. When a session exists, that means each
            // session job, its connect job and its proxy server; then the state's login job and
            // the view model's pending job. Each item is skipped if null.
            case 1: {
                LoginViewModel viewModel = ((AiVideoLoginFragment) target).getViewModel();
                LoginUiState state = (LoginUiState) viewModel.uiState.getValue();
                SessionManager session = state.session;
                if (session != null) {
                    ArrayList jobs = (ArrayList) session.jobs;
                    int size = jobs.size();
                    for (int index = 0; index < size; index++) {
                        ((CancellableTask) (SessionJob) jobs.get(index)).cancel(null);
                    }
                    CancellableTask connectJob = (SessionConnectJob) session.connectJob;
                    if (connectJob != null) {
                        connectJob.cancel(null);
                    }
                    VelvezaProxyServer proxyServer = (VelvezaProxyServer) session.proxyServer;
                    if (proxyServer != null) {
                        proxyServer.shutdownProxy();
                    }
                }
                CancellableTask loginJob = state.loginJob;
                if (loginJob != null) {
                    loginJob.cancel(null);
                }
                CancellableTask pendingJob = viewModel.pendingJob;
                if (pendingJob != null) {
                    pendingJob.cancel(null);
                }
                break;
            }
            case 2:
                ((CastControlActivity) target).getController().onConfirm();
                break;
            // A loading indicator is shown before ConverterDialogTask is launched in the view
            // model's scope.
            case 3: {
                ConverterListFragment fragment = (ConverterListFragment) target;
                FragmentDialogs.showLoading(fragment);
                ConverterListViewModel viewModel = fragment.getViewModel();
                TaskScope scope = ViewModelScopes.scopeOf(viewModel);
                // Makes sure the dispatchers are initialized before launching.
                TaskDispatcher defaultDispatcher = TaskDispatchers.defaultDispatcher;
                TaskLaunchers.launch(scope, MainDispatcherHolder.dispatcher, null, new ConverterDialogTask(viewModel, null), 2);
                break;
            }
            // The biometric switch is checked before any enrollment screen opens, and it stays
            // checked even when none opens. SDK 30 and above uses the biometric enroll action and
            // SDK 28–29 the fingerprint one. Below 28 no intent is built, so nothing launches; a
            // null enrollLauncher also skips the launch.
            case 4: {
                LockedSettingActivity activity = (LockedSettingActivity) target;
                activity.getBinding().biometricSwitch.setChecked(true);
                int sdkInt = Build.VERSION.SDK_INT;
                Intent intent;
                if (sdkInt >= 30) {
                    intent = new Intent("android.settings.BIOMETRIC_ENROLL");
                } else if (sdkInt >= 28) {
                    intent = new Intent("android.settings.FINGERPRINT_ENROLL");
                } else {
                    intent = null;
                }
                if (intent != null) {
                    ResultLauncher launcher = activity.enrollLauncher;
                    if (launcher != null) {
                        launcher.launch(intent, null);
                    }
                }
                break;
            }
            case 5:
                ((MainActivity) target).finish();
                break;
            case 6:
                // Here target must be the login entity to delete.
                LoginInfoRepository.getInstance().deleteLoginInfo((NasLoginInfoEntity) target);
                break;
            case 7: {
                // Launches SettingDialogTask in the activity's lifecycle scope.
                SettingActivity activity = (SettingActivity) target;
                LifecycleTaskScope scope = LifecycleScopes.scopeOf(activity);
                TaskDispatcher defaultDispatcher = TaskDispatchers.defaultDispatcher;
                TaskLaunchers.launch(scope, MainDispatcherHolder.dispatcher, null, new SettingDialogTask(activity, null), 2);
                break;
            }
            case 8:
                ((SharelinkCreateFragment) target).getParentViewModel().getDialogController().onConfirm();
                break;
            case 9: {
                SourcePermissionActivity activity = (SourcePermissionActivity) target;
                // Result code 0 is RESULT_CANCELED, set before finish so the calling activity
                // receives it.
                activity.setResult(0);
                activity.finish();
                break;
            }
            // Any type above 9, or any negative type, lands here. The dialog is dismissed first,
            // and the task is launched only when at least one task is selected. updateViews runs
            // in both cases.
            default: {
                TaskMonitorActivity activity = (TaskMonitorActivity) target;
                dialog.dismiss();
                if (!activity.selectedTasks.isEmpty()) {
                    LifecycleTaskScope scope = LifecycleScopes.scopeOf(activity);
                    TaskDispatcher defaultDispatcher = TaskDispatchers.defaultDispatcher;
                    TaskLaunchers.launch(scope, MainDispatcherHolder.dispatcher, null, new TaskMonitorDialogTask(activity, null), 2);
                }
                activity.updateViews();
                break;
            }
        }
    }
}
