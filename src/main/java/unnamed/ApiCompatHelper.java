/*
 * Wraps platform calls that only exist on newer Android releases: back-invoked callback
 * registration, package lookup with typed flags, typed parcelable reads from a Bundle, and
 * accessibility node queries. Each method passes straight through to the platform, so callers
 * decide when these APIs may be reached. The back-callback pair takes plain Object parameters so
 * holders can keep the dispatcher and callback without referencing their types, and
 * unregisterBackCallback must receive the same callback object that was registered.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;

public abstract class ApiCompatHelper {

    public static OnBackInvokedDispatcher getBackInvokedDispatcher(Activity activity) {
        OnBackInvokedDispatcher onBackInvokedDispatcher;
        onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
        // Fails fast with a descriptive message if the platform returns null instead of a
        // dispatcher.
        Checks.checkNotNullExpressionValue(onBackInvokedDispatcher, "activity.getOnBackInvokedDispatcher()");
        return onBackInvokedDispatcher;
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo;
        String packageName = context.getPackageName();
        // Flags of 0 request the package record with no extra flags set.
        PackageManager.PackageInfoFlags of = PackageManager.PackageInfoFlags.of(0L);
        packageInfo = packageManager.getPackageInfo(packageName, of);
        return packageInfo;
    }

    public static Object getParcelableResult(String str, Bundle bundle) {
        Object parcelable;
        // The class argument makes the read type-checked; the result is null when the key is
        // absent.
        parcelable = bundle.getParcelable(str, ActivityResult.class);
        return parcelable;
    }

    public static ArrayList getParcelableArrayList(Bundle bundle, String str, Class cls) {
        ArrayList parcelableArrayList;
        parcelableArrayList = bundle.getParcelableArrayList(str, cls);
        return parcelableArrayList;
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        String uniqueId;
        uniqueId = accessibilityNodeInfo.getUniqueId();
        return uniqueId;
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        boolean isTextSelectable;
        isTextSelectable = accessibilityNodeInfo.isTextSelectable();
        return isTextSelectable;
    }

    public static void registerBackCallback(Object dispatcher, Object callback) {
        // Both arguments are checked before the casts, so a null fails with its parameter name
        // rather than inside the platform call.
        Checks.checkNotNullParameter(dispatcher, "dispatcher");
        Checks.checkNotNullParameter(callback, "callback");
        OnBackInvokedDispatcher onBackInvokedDispatcher = (OnBackInvokedDispatcher) dispatcher;
        OnBackInvokedCallback onBackInvokedCallback = (OnBackInvokedCallback) callback;
        int i = 0;
        // Registers at priority 0; the same dispatcher and callback pair must later be passed to
        // unregisterBackCallback to detach it.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(i, onBackInvokedCallback);
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        Checks.checkNotNullParameter(dispatcher, "dispatcher");
        Checks.checkNotNullParameter(callback, "callback");
        OnBackInvokedDispatcher onBackInvokedDispatcher = (OnBackInvokedDispatcher) dispatcher;
        OnBackInvokedCallback onBackInvokedCallback = (OnBackInvokedCallback) callback;
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
    }

}
