/*
 * Checks and requests Storage Access Framework access for a target folder path. Callers ask
 * hasSAFAuthorization, and when access is missing they call showSAFInstructionDialog. On Android
 * 10 and later that first shows an instruction dialog, then, like older versions, goes to
 * verifySAFAuthentication to launch the system prompt. Grants are recognised by comparing the path
 * with the folders of the app's persisted URI permissions, so a picker result must be persisted by
 * whoever receives it before later checks can pass.
 */
package com.velveza.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.velveza.library.asustorfileaccess.utilities.UtilGetDocumentFile;

import java.io.File;
import java.util.List;

public class SAFAuthenticationHelper {
    /**
     * Request code used when no ActivityResultLauncher is given; the result then arrives in the
     * activity's onActivityResult under this code.
     */
    public static int REQUEST_CODE_SAF_AUTHENTICATION_SAVED = 20137;

    private static volatile SAFAuthenticationHelper instance = null;

    /**
     * Lazily creates one shared instance. The volatile field and the second null check inside the
     * lock keep two threads from creating separate instances.
     */
    public static SAFAuthenticationHelper getInstance() {
        if (instance == null) {
            synchronized (SAFAuthenticationHelper.class) {
                if (instance == null) {
                    instance = new SAFAuthenticationHelper();
                }
            }
        }
        return instance;
    }

    private SAFAuthenticationHelper() {
    }

    @Deprecated
    public boolean isNeedSAFAuthorization(Context context, String targetPath) {
        return !checkRetainSAFAuthentication(context, targetPath);
    }

    /**
     * Checking also re-takes the matching persisted grant, so this call has that side effect.
     */
    public boolean hasSAFAuthorization(Context context, String targetPath) {
        return checkRetainSAFAuthentication(context, targetPath);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean canSAFAuthorization(Context context) {
        final Intent safAuthorizationIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        return context.getPackageManager().resolveActivity(safAuthorizationIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public void showSAFInstructionDialog(Activity activity, String targetPath) {
        showSAFInstructionDialog(activity, targetPath, null);
    }

    public void showSAFInstructionDialog(Activity activity, String targetPath, ActivityResultLauncher<Intent> launcher) {
        // Does nothing for a finishing or destroyed activity or an empty path. Up to Android 9 it
        // skips the dialog and asks at once.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!TextUtils.isEmpty(targetPath)) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    verifySAFAuthentication(activity, targetPath, launcher);
                } else {
                    View view = activity.getLayoutInflater().inflate(activity.getResources().getLayout(R.layout.dialog_sd_auth), null);
                    ((TextView) view.findViewById(R.id.dialog_title)).setText(activity.getString(R.string.instruction_sd_authorization, getApplicationName(activity)));

                    // Detaches the inflated view from any parent, since a dialog cannot add a view
                    // that already has one.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                    new AlertDialog.Builder(activity).setView(view).setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> verifySAFAuthentication(activity, targetPath, launcher)).show();
                }
            }
        }
    }

    /**
     * Uses the label resource when there is one, else the plain label. Any failure, such as a
     * missing plain label, yields a fixed fallback name.
     */
    private String getApplicationName(Context context) {
        String applicationName;

        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo.labelRes == 0) {
                applicationName = applicationInfo.nonLocalizedLabel.toString();
            } else {
                applicationName = context.getString(applicationInfo.labelRes);
            }
        } catch (Exception exception) {
            applicationName = "VELVEZA";
        }

        return applicationName;
    }

    private void verifySAFAuthentication(Activity activity, String targetPath, ActivityResultLauncher<Intent> launcher) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Returns without a prompt when the path is already covered by a persisted grant.
            if (!TextUtils.isEmpty(targetPath) && !checkRetainSAFAuthentication(activity, targetPath)) {
                Intent intent = null;

                // On Android 7 to 9 this asks for access to the whole storage volume holding the
                // path. The intent stays null when the path lies on no known volume, and the
                // folder picker is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    StorageManager storageManager = activity.getSystemService(StorageManager.class);
                    if (storageManager != null) {
                        StorageVolume volume = storageManager.getStorageVolume(new File(targetPath));

                        if (volume != null) {
                            intent = volume.createAccessIntent(null);
                        }
                    }
                }

                if (intent == null) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // A launch failure, such as no activity for the intent, is only printed; the
                // caller gets no signal.
                try {
                    if (launcher != null) {
                        launcher.launch(intent);
                    } else {
                        activity.startActivityForResult(intent, REQUEST_CODE_SAF_AUTHENTICATION_SAVED);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * True when the path lies in the folder of any persisted tree grant. The matching grant is
     * taken again with read and write flags.
     */
    private boolean checkRetainSAFAuthentication(Context context, String targetPath) {
        boolean isHasSAFAuthentication = false;

        if (context != null && !TextUtils.isEmpty(targetPath)) {
            List<UriPermission> uriPermissionList = context.getContentResolver().getPersistedUriPermissions();

            if (uriPermissionList.size() != 0) {
                for (UriPermission permission : uriPermissionList) {
                    // isPathWithin requires a whole-segment match, so a grant for a sibling folder
                    // whose name starts the same way is ignored.
                    if (isPathWithin(targetPath, UtilGetDocumentFile.getInstance(context).getFullPathFromTreeUri(permission.getUri()))) {
                        context.getContentResolver().takePersistableUriPermission(permission.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        isHasSAFAuthentication = true;
                        break;
                    }
                }
            }
        }

        return isHasSAFAuthentication;
    }

    /**
     * Example: with base /storage/A, the targets /storage/A and /storage/A/b are within, but
     * /storage/AB is not, because the character after the base must be the separator.
     */
    private static boolean isPathWithin(String targetPath, String basePath) {
        return targetPath.startsWith(basePath)
                && (targetPath.length() == basePath.length()
                || targetPath.charAt(basePath.length()) == File.separatorChar);
    }
}
