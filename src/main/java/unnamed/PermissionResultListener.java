/*
 * Receives activity results for PermissionHelperActivity. Kind 0 takes a map from permission to
 * grant flag and reports 1 or 0 to the activity's extraPermissionLauncher callback. Any other kind
 * receives an ActivityResult and reports nothing.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import com.velveza.library.PermissionHelperActivity;

import java.util.Map;
import java.util.Set;

public final class PermissionResultListener implements a5 {
   /**
    * Kind 0 is for the permission map result; every other value is treated as an ActivityResult.
    */
   public final int kind;
   public final PermissionHelperActivity activity;

   public PermissionResultListener(PermissionHelperActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void d(Object result) {
      int kind = this.kind;
      PermissionHelperActivity activity = this.activity;
      switch (kind) {
         case 0: {
            Map grants = (Map) result;
            int defaultValue = PermissionHelperActivity.DEFAULT_VALUE;
            // Reports 1 once a permission was denied, otherwise 0.
            for (Map.Entry entry : (Set<Map.Entry>) grants.entrySet()) {
               if ((Boolean) entry.getValue()) {
                  continue;
               }
               PermissionResultCallback callback = activity.extraPermissionLauncher;
               if (callback != null) {
                  callback.onResult(1);
                  return;
               }
            }

            // Reached when every entry is granted, the map is empty, or the callback is null. For
            // example, {CAMERA=true, RECORD_AUDIO=false} returns 1 above, while an empty map gives
            // 0 here.
            PermissionResultCallback callback = activity.extraPermissionLauncher;
            if (callback != null) {
               callback.onResult(0);
            }
            break;
         }
         default: {
            ActivityResult activityResult = (ActivityResult) result;
            int defaultValue = PermissionHelperActivity.DEFAULT_VALUE;
            break;
         }
      }
   }
}
