/*
 * Turns download lifecycle events into notification texts shown through
 * DownloadNotifier.showDownloadNotification. When a download finishes, it counts failed entries in
 * the file-access database to choose between a partial and a full completion message. onError uses
 * the notifier's paused flag and activeId to hold back repeated error messages.
 */
package unnamed;

import android.content.Context;

import com.velveza.aivideo.R;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

public final class DownloadNotificationCallback implements DownloadStateListener {
   public final DownloadNotifier notifier;
   public final Context context;

   public DownloadNotificationCallback(DownloadNotifier notifier, Context context) {
      this.notifier = notifier;
      this.context = context;
   }

   @Override
   public final void onDownloadStopped() {
      Context context = this.context;
      String text = context.getString(R.string.notification_download_stop);
      DownloadNotifier.showDownloadNotification(this.notifier, context, text);
   }

   @Override
   public final void onDownloadStarted() {
      Context context = this.context;
      String text = context.getString(R.string.notification_downloading);
      DownloadNotifier.showDownloadNotification(this.notifier, context, text);
   }

   @Override
   public final void onDownloadFinished() {
      long failedCount;
      Context context = this.context;
      if (context == null) {
         failedCount = 0L;
      } else {
         // The count comes from database.n with a query built on the "fail" argument and is read
         // back as a long; any value above zero selects the partial message.
         va4 database = FileAccessDatabase.converters.getInstance(context);
         nv0 failedQuery = new nv0(0, context, "fail");
         failedCount = ((Number) database.n(new o24(1, failedQuery))).longValue();
      }

      if (failedCount > 0L) {
         String text = context.getString(R.string.notification_download_partial_complete);
         DownloadNotifier.showDownloadNotification(this.notifier, context, text);
      } else {
         String text = context.getString(R.string.notification_download_complete);
         DownloadNotifier.showDownloadNotification(this.notifier, context, text);
      }
   }

   @Override
   public final void onError(int errorCode) {
      DownloadNotifier notifier = this.notifier;
      // An error is shown only while paused is false and its code differs from activeId; with
      // paused false and activeId not 5, onError(5) shows a message and sets paused, so a
      // following onError(7) shows nothing unless paused is cleared elsewhere.
      if (!notifier.paused && notifier.activeId != errorCode) {
         Context context = this.context;
         DownloadNotifier.showDownloadNotification(notifier, context, ErrorMessageProvider.INSTANCE.getMessage(context, errorCode));
         notifier.paused = true;
         notifier.activeId = errorCode;
      }
   }
}
