/*
 * Runs one of several background jobs, chosen by the kind value and fed by four untyped slots
 * whose meaning depends on that kind. Kinds 0 and 1 forward a request and response to a handler,
 * and kind 2 hands an item's data to a processor. Kind 3 syncs one NAS login entry with the stored
 * copy and posts the migrated entry back. Kind 4 and the default walk a list of NAS login entries
 * across the package names known for login info. Kinds 3, 4 and the default finish by posting a
 * MainThreadTask to the main looper, so their results reach callbacks on the UI thread.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;

public final class BackgroundTask implements Runnable {
   public final int kind;
   public final Object first;
   public final Object fourth;
   public final Object second;
   public final Object third;

   /**
    * Used by the list-based jobs. The context goes to first, the application to second, the
    * callback to third and the list to fourth, matching the casts in kind 4 and the default
    * branch.
    */
   public BackgroundTask(Context context, ArrayList list, Application application, Object callback, int kind) {
      this.kind = kind;
      this.first = context;
      this.fourth = list;
      this.second = application;
      this.third = callback;
   }

   public BackgroundTask(Object first, Object second, Object third, Object fourth, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final void run() {
      switch (this.kind) {
      // Kinds 0 and 1 differ only in casting fourth to ArrayList or Collection, which selects a
      // different handle overload.
      case 0: {
         RequestSpec request = (RequestSpec) this.first;
         ((RequestHandler) this.second).handle(request, (ResponseSpec) this.third, (ArrayList) this.fourth);
         return;
      }
      case 1: {
         RequestSpec request = (RequestSpec) this.first;
         ((RequestHandler) this.second).handle(request, (ResponseSpec) this.third, (Collection) this.fourth);
         return;
      }
      case 2: {
         SourceItem item = (SourceItem) this.first;
         Processor processor = (Processor) this.second;
         Options options = (Options) this.third;
         ProcessingState state = (ProcessingState) this.fourth;
         processor.process(item.data, options, state);
         return;
      }
      // Kind 3: first is the context used for storage, second the entity, third the context given
      // to the main-thread task and fourth the holder passed with it.
      case 3: {
         Context context = (Context) this.first;
         NasLoginInfoEntity entity = (NasLoginInfoEntity) this.second;
         Context callbackContext = (Context) this.third;
         ContextHolder holder = (ContextHolder) this.fourth;
         LoginInfoEntity noLoginInfo = null;
         if (context != null && entity != null) {
            int flag = LoginStore.flag;
            NasLoginInfoEntity stored = LoginStore.findLoginInfo(context, context.getPackageName(), entity);
            // Store the entity again only when one of its settings differs from the saved copy.
            if (!Checks.areEqual(stored != null ? stored.getPassword() : null, entity.getPassword()) && entity.getPassword() != null
                  || !Checks.areEqual(stored != null ? stored.getDescription() : null, entity.getDescription()) && entity.getDescription() != null
                  || !Checks.areEqual(stored != null ? stored.getPort() : null, entity.getPort()) && entity.getPort() != null
                  || stored == null || stored.isUseHttps() != entity.isUseHttps()) {
               // Once any setting differs, the non-null password, description and port of the
               // entity are copied, and the https flag is always copied.
               if (stored != null && entity.getPassword() != null) {
                  stored.setPassword(entity.getPassword());
               }

               if (stored != null && entity.getDescription() != null) {
                  stored.setDescription(entity.getDescription());
               }

               if (stored != null && entity.getPort() != null) {
                  stored.setPort(entity.getPort());
               }

               if (stored != null) {
                  stored.setUseHttps(entity.isUseHttps());
               }

               // The updated stored entry is serialized with Gson under the "nasLoginInfo" key and
               // written back.
               ContentValues values = new ContentValues();
               values.put("nasLoginInfo", new Gson().toJson(stored));
               ComposeRootKey.updateLoginInfo(context, stored, values);
            }
         }

         // The migrated entry is posted even when nothing was stored, and null is posted when the
         // entity is null.
         LoginInfoEntity migrated = entity != null ? entity.migrateLoginInfoEntity() : noLoginInfo;
         Looper mainLooper = Looper.getMainLooper();
         new Handler(mainLooper).post(new MainThreadTask(callbackContext, migrated, holder, 12));
         return;
      }
      case 4: {
         Context context = (Context) this.first;
         ArrayList list = (ArrayList) this.fourth;
         Application application = (Application) this.second;
         MigrationDoneCallback callback = (MigrationDoneCallback) this.third;
         // A null context or an empty list skips the work, but the completion task is still
         // posted. When the context is non-null, the list must not be null.
         if (context != null && !list.isEmpty()) {
            ArrayList packageNames = Errors.getLoginInfoList(context);
            if (packageNames != null && !packageNames.isEmpty()) {
               int size = list.size();
               // Every entity gets applyHostId for every package name, so 2 entities and 3 names
               // make 6 calls.
               for (int i = 0; i < size; i++) {
                  NasLoginInfoEntity entity = (NasLoginInfoEntity) list.get(i);
                  int packageCount = packageNames.size();
                  for (int j = 0; j < packageCount; j++) {
                     LoginStore.applyHostId(context, (String) packageNames.get(j), entity);
                     entity.getHostId();
                     entity.getAccount();
                  }
               }
            }
         }

         // The main-looper Handler makes the callback run on the UI thread whichever thread ran
         // this task.
         Looper mainLooper = Looper.getMainLooper();
         new Handler(mainLooper).post(new MainThreadTask(list, application, callback, 11));
         return;
      }
      default: {
         Context context = (Context) this.first;
         ArrayList list = (ArrayList) this.fourth;
         Application application = (Application) this.second;
         MigrationDoneCallback callback = (MigrationDoneCallback) this.third;
         if (context != null && !list.isEmpty()) {
            ArrayList packageNames = Errors.getLoginInfoList(context);
            if (packageNames != null && !packageNames.isEmpty()) {
               int size = list.size();
               for (int i = 0; i < size; i++) {
                  NasLoginInfoEntity entity = (NasLoginInfoEntity) list.get(i);
                  // Null entries in the list are skipped. Each remaining entry gets its show flags
                  // merged for this app's package, is saved across all package names, and then has
                  // its flags filtered.
                  if (entity == null) {
                     continue;
                  }
                  String flags = entity == null ? "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0"
                        : ShowFlagHelper.readShowFlags(context, context.getPackageName(), entity);
                  String packageName = context.getPackageName();
                  entity.setShowFlag(ShowFlagHelper.mergeShowFlags(packageName, flags, "0"));
                  ComposeRootKey.saveLoginInfo(context, packageNames, entity);
                  CertificateStore.filterShowFlags(context, entity);
               }
            }
         }

         Looper mainLooper = Looper.getMainLooper();
         new Handler(mainLooper).post(new MainThreadTask(list, application, callback, 10));
         return;
      }
      }
   }
}
