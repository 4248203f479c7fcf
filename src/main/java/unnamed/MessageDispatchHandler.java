/*
 * One Handler class whose int kind, fixed at construction, picks what handleMessage does with its
 * target. Kind 0 queues codec input buffers, kind 1 serves media-browser client requests, and kind
 * 2 routes control-request replies to pending callbacks. Kinds 3 to 7 and the default forward
 * message codes to methods of other targets. Kind 1 pairs handleMessage with sendMessageAtTime,
 * which stamps the caller's uid and pid onto each message before it is queued, and then hands the
 * real work to the service's handler through postOrRun. The target is stored as Object and cast
 * per kind, so a kind that does not match its target fails with ClassCastException on the first
 * message.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;
import androidx.mediarouter.media.MediaRouteProviderService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class MessageDispatchHandler extends Handler {
   public final int $kind;
   /**
    * This is cast to a different type in each branch of handleMessage, so it must match the kind.
    */
   public final Object target;

   /**
    * Uses the looper of the constructing thread, so that thread must have one.
    */
   public MessageDispatchHandler(int kind, Object target) {
      super();
      this.$kind = kind;
      this.target = target;
   }

   public MessageDispatchHandler(Object target, Looper looper, int kind) {
      super(looper);
      this.$kind = kind;
      this.target = target;
   }

   /**
    * For kind 1 the service is wrapped, and handleMessage reaches it again through the wrapper's j
    * field.
    */
   public MessageDispatchHandler(MediaBrowserServiceCompat service) {
      super();
      this.$kind = 1;
      this.target = new u2(21, service);
   }

   public MessageDispatchHandler(er2 provider) {
      super(Looper.getMainLooper());
      this.$kind = 2;
      this.target = provider;
   }

   /**
    * Runs the task at once when called on this handler's looper thread and posts it otherwise, so
    * work from that thread finishes before the call returns, while work from other threads waits
    * behind pending messages.
    */
   public void postOrRun(Runnable runnable) {
      if (Thread.currentThread() == getLooper().getThread()) {
         runnable.run();
         return;
      }
      post(runnable);
   }

   @Override
   public final void handleMessage(Message message) {
      int kind = this.$kind;
      int packageIndex = 0;
      String errorMessage = null;
      Object processed = null;
      switch (kind) {
         case 0: {
            sl enqueuer = (sl) this.target;
            int what = message.what;
            rl params;
            // A what of 0 queues a plain input buffer and 1 a secure one, 2 calls e.b() on the
            // target, and any other value stores an IllegalStateException carrying the what value.
            if (what != 0) {
               if (what != 1) {
                  if (what != 2) {
                     AtomicReference pendingError = enqueuer.d;
                     IllegalStateException error = new IllegalStateException(String.valueOf(message.what));
                     // Keeps only the first error: compareAndSet succeeds while the slot is empty,
                     // and the loop stops once another error is already stored, leaving that one
                     // in place.
                     while (!pendingError.compareAndSet(null, error) && pendingError.get() == null) {
                     }
                  } else {
                     enqueuer.e.b();
                  }
               } else {
                  params = (rl) message.obj;
                  int index = params.a;
                  MediaCodec.CryptoInfo cryptoInfo = params.c;
                  long presentationTimeUs = params.d;
                  int flags = params.e;
                  try {
                     // Secure queueing runs under the lock sl.h, so it is serialised with any
                     // other code that holds that lock.
                     synchronized (sl.h) {
                        enqueuer.a.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                     }
                  } catch (RuntimeException e) {
                     AtomicReference pendingError = enqueuer.d;
                     while (!pendingError.compareAndSet(null, e) && pendingError.get() == null) {
                     }
                  }
                  processed = params;
               }
            } else {
               params = (rl) message.obj;
               int index = params.a;
               int size = params.b;
               long presentationTimeUs = params.d;
               int flags = params.e;
               try {
                  enqueuer.a.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
               } catch (RuntimeException e) {
                  AtomicReference pendingError = enqueuer.d;
                  while (!pendingError.compareAndSet(null, e) && pendingError.get() == null) {
                  }
               }
               processed = params;
            }

            // Handled parameter objects go back to the shared pool.
            if (processed != null) {
               ArrayDeque pool = sl.g;
               // The pool is shared, so additions lock on it; only what 0 and 1 set processed, so
               // only their params are returned.
               synchronized (pool) {
                  pool.add(processed);
               }
            }
            return;
         }
         case 1: {
            u2 serviceBinder = (u2) this.target;
            Bundle data = message.getData();
            switch (message.what) {
               // Connect request. The uid and pid read here were stamped by sendMessageAtTime on
               // the binder thread, because Binder.getCallingUid no longer names the client once
               // the message runs on this thread.
               case 1: {
                  Bundle rootHints = data.getBundle("data_root_hints");
                  fu2.q(rootHints);
                  String packageName = data.getString("data_package_name");
                  int callingPid = data.getInt("data_calling_pid");
                  int callingUid = data.getInt("data_calling_uid");
                  d8 callbacks = new d8(25, message.replyTo);
                  MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) serviceBinder.j;
                  // The claimed package must be one of the packages owned by the calling uid; a
                  // null name or no match ends in the IllegalArgumentException below.
                  if (packageName != null) {
                     String[] packagesForUid = service.getPackageManager().getPackagesForUid(callingUid);
                     int length = packagesForUid.length;
                     for (; packageIndex < length; packageIndex++) {
                        if (packagesForUid[packageIndex].equals(packageName)) {
                           // The registration is handed to the service's handler m, which runs it
                           // at once if this is already m's thread.
                           service.m.postOrRun(new nl2(serviceBinder, callbacks, packageName, callingPid, callingUid, rootHints));
                           return;
                        }
                     }
                  }

                  throw new IllegalArgumentException("Package/uid mismatch: uid=" + callingUid + " package=" + packageName);
               }
               case 2: {
                  d8 callbacks = new d8(25, message.replyTo);
                  ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new ol2(serviceBinder, callbacks, 0));
                  break;
               }
               case 3: {
                  Bundle options = data.getBundle("data_options");
                  fu2.q(options);
                  String mediaId = data.getString("data_media_item_id");
                  IBinder callbackToken = data.getBinder("data_callback_token");
                  d8 callbacks = new d8(25, message.replyTo);
                  ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new pl2(serviceBinder, callbacks, mediaId, callbackToken, options));
                  break;
               }
               case 4: {
                  String mediaId = data.getString("data_media_item_id");
                  IBinder callbackToken = data.getBinder("data_callback_token");
                  d8 callbacks = new d8(25, message.replyTo);
                  ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new y00(serviceBinder, callbacks, mediaId, callbackToken, 1));
                  break;
               }
               case 5: {
                  String mediaId = data.getString("data_media_item_id");
                  ResultReceiver receiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                  d8 callbacks = new d8(25, message.replyTo);
                  // Requests that lack a media id or a result receiver are dropped without any
                  // reply; cases 8 and 9 apply the same rule to the query and the action.
                  if (!TextUtils.isEmpty(mediaId) && receiver != null) {
                     ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new MediaItemRequest(serviceBinder, callbacks, mediaId, receiver));
                  }
                  break;
               }
               case 6: {
                  Bundle rootHints = data.getBundle("data_root_hints");
                  fu2.q(rootHints);
                  d8 callbacks = new d8(25, message.replyTo);
                  String packageName = data.getString("data_package_name");
                  int callingPid = data.getInt("data_calling_pid");
                  int callingUid = data.getInt("data_calling_uid");
                  ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new nl2(serviceBinder, callbacks, callingUid, packageName, callingPid, rootHints));
                  break;
               }
               case 7: {
                  d8 callbacks = new d8(25, message.replyTo);
                  ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new ol2(serviceBinder, callbacks, 1));
                  break;
               }
               case 8: {
                  Bundle searchExtras = data.getBundle("data_search_extras");
                  fu2.q(searchExtras);
                  String query = data.getString("data_search_query");
                  ResultReceiver receiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                  d8 callbacks = new d8(25, message.replyTo);
                  if (!TextUtils.isEmpty(query) && receiver != null) {
                     ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new MediaItemRequest(serviceBinder, callbacks, query, searchExtras, receiver));
                  }
                  break;
               }
               case 9: {
                  Bundle actionExtras = data.getBundle("data_custom_action_extras");
                  fu2.q(actionExtras);
                  String action = data.getString("data_custom_action");
                  ResultReceiver receiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                  d8 callbacks = new d8(25, message.replyTo);
                  if (!TextUtils.isEmpty(action) && receiver != null) {
                     ((MediaBrowserServiceCompat) serviceBinder.j).m.postOrRun(new pl2(serviceBinder, callbacks, action, actionExtras, receiver));
                  }
                  break;
               }
               default:
                  // Unknown codes are only logged, with arg1 reported as the client version.
                  Log.w("MBServiceCompat", "Unhandled message: " + message + "\n  Service version: 2\n  Client version: " + message.arg1);
                  break;
            }
            return;
         }
         case 2: {
            int what = message.what;
            int requestId = message.arg1;
            Object obj = message.obj;
            BaseBundle data = message.peekData();
            er2 connection = (er2) this.target;
            // arg1 carries the request id that keys the pending callbacks in j.
            it2 callback = (it2) connection.j.get(requestId);
            if (callback == null) {
               Log.w("MR2Provider", "Pending callback not found for control request.");
            } else {
               // The entry is removed before dispatch, so a second reply with the same id finds
               // nothing and is only logged.
               connection.j.remove(requestId);
               // A what of 3 passes the reply bundle to b. A what of 4 passes the "error" string,
               // or null when the message has no data, to a together with the bundle. Any other
               // what drops the callback without calling it.
               if (what != 3) {
                  if (what == 4) {
                     if (data != null) {
                        errorMessage = data.getString("error");
                        processed = errorMessage;
                     }
                     callback.a(errorMessage, (Bundle) obj);
                  }
               } else {
                  callback.b((Bundle) obj);
               }
            }
            return;
         }
         case 3: {
            rr2 controller = (rr2) this.target;
            Handler handler = controller.E;
            int what = message.what;
            // A what of 1 passes the list in obj to e, and 2 and 3 form a two-step timeout. On 2,
            // if q is empty, it calls h(2) and schedules 3 after 15000 ms. On 3, if q is still
            // empty, it calls h(3), clears pending 1, 2 and 3, and calls n.h(o). If q gained
            // entries in between, message 3 does nothing.
            if (what != 1) {
               if (what != 2) {
                  if (what == 3 && controller.q.isEmpty()) {
                     controller.h(3);
                     handler.removeMessages(2);
                     handler.removeMessages(3);
                     handler.removeMessages(1);
                     controller.n.h(controller.o);
                  }
               } else if (controller.q.isEmpty()) {
                  controller.h(2);
                  handler.removeMessages(2);
                  handler.removeMessages(3);
                  // Removing pending 2 and 3 first keeps at most one message 3 queued, and a
                  // repeated 2 restarts the 15000 ms wait.
                  handler.sendMessageDelayed(handler.obtainMessage(3), 15000L);
               }
            } else {
               controller.e((List) message.obj);
            }
            return;
         }
         case 4:
            if (message.what == 1) {
               ks2 chooser = (ks2) this.target;
               List routes = (List) message.obj;
               // Records the update time in x and replaces the contents of r with the new routes
               // before calling s.m().
               chooser.x = SystemClock.uptimeMillis();
               chooser.r.clear();
               chooser.r.addAll(routes);
               chooser.s.m();
            }
            return;
         case 5: {
            ss2 dialog = (ss2) this.target;
            int what = message.what;
            if (what != 1) {
               // A what of 2 acts only while E is set, and clears E before calling m().
               if (what == 2 && dialog.E != null) {
                  dialog.E = null;
                  dialog.m();
               }
            } else {
               dialog.l();
            }
            return;
         }
         case 6: {
            zs2 provider = (zs2) this.target;
            int what = message.what;
            // A what of 1 clears h and reports g to callback d when one is set; a what of 2 clears
            // f and calls e with the current e value.
            if (what != 1) {
               if (what == 2) {
                  provider.f = false;
                  provider.e(provider.e);
               }
            } else {
               provider.h = false;
               kk1 callback = provider.d;
               if (callback != null) {
                  callback.O(provider, provider.g);
               }
            }
            return;
         }
         case 7:
            if (message.what == 1) {
               km0 clients = ((MediaRouteProviderService) this.target).m;
               // obj is the client's Messenger, and a negative index means it is not in the list,
               // so nothing happens. Otherwise the client is removed from d, l() runs, and d() is
               // called on the removed client.
               int clientIndex = clients.j((Messenger) message.obj);
               if (clientIndex >= 0) {
                  et2 client = (et2) ((ArrayList) clients.d).remove(clientIndex);
                  clients.l();
                  int ignoredValue = MediaRouteProviderService.n;
                  client.d();
               }
            }
            return;
         default:
            if (message.what == 1) {
               au2 session;
               zt2 callback;
               MessageDispatchHandler callbackHandler;
               // Session, callback and handler are read under the target's lock a and then used
               // outside it.
               synchronized (((zt2) this.target).a) {
                  session = (au2) ((zt2) this.target).d.get();
                  callback = (zt2) this.target;
                  callbackHandler = callback.e;
               }

               // Dispatch needs a live session whose b() is still this callback, plus a handler;
               // obj is set on the session only for the duration of the call and reset to null
               // afterwards.
               if (session != null && callback == session.b() && callbackHandler != null) {
                  session.f((gu2) message.obj);
                  ((zt2) this.target).a(session, callbackHandler);
                  session.f(null);
               }
            }
            return;
      }
   }

   @Override
   public boolean sendMessageAtTime(Message message, long uptimeMillis) {
      switch (this.$kind) {
         case 1: {
            // This runs on the sending thread, which for a Messenger client is the incoming binder
            // thread, so Binder.getCallingUid and getCallingPid still describe the client here.
            Bundle data = message.getData();
            // Sets the class loader so that parcelables in the bundle, such as the ResultReceiver
            // read later, unparcel with the loader of hl2.
            data.setClassLoader(hl2.class.getClassLoader());
            // The uid is always overwritten, so a value placed by the client is not used.
            data.putInt("data_calling_uid", Binder.getCallingUid());
            int callingPid = Binder.getCallingPid();
            // A positive pid is stored. Otherwise a pid already in the bundle is kept, and -1 is
            // stored only when none is present; for example, pid 0 with data_calling_pid 1234
            // already set keeps 1234.
            if (callingPid > 0) {
               data.putInt("data_calling_pid", callingPid);
            } else if (!data.containsKey("data_calling_pid")) {
               data.putInt("data_calling_pid", -1);
            }
            return super.sendMessageAtTime(message, uptimeMillis);
         }
         default:
            return super.sendMessageAtTime(message, uptimeMillis);
      }
   }
}
