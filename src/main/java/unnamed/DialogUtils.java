package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/**
 * Dialog helpers and the server picked in the server switch dialog, which the login tab logs in
 * with when it shows again.
 */
public final class DialogUtils {
    public static NasLoginInfoEntity pendingLoginInfo;
    public static Object pendingLoginData;

    private DialogUtils() {
    }

    /**
     * A message with one OK button.
     */
    public static void showMessageDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A text (a share link's URL) with a copy button and an OK button.
     */
    public static AlertDialog showCopyDialog(Activity activity, String title, boolean cancelable, String message, String copyText,
                                             String okText, DialogInterface.OnClickListener copyListener, DialogInterface.OnClickListener okListener) {
        return new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable).setMessage(message)
                .setPositiveButton(copyText, copyListener).setNegativeButton(okText, okListener).show();
    }
}
