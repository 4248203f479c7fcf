/*
 * One Runnable whose work depends on which constructor set kind. Kind 0 hands a StateEvent to a
 * StateRegistry at most once. Kind 1 writes the flag as a sync setting to a content provider for
 * each package from Errors.getProviderPackages. It then posts a CallbackRunnable with code 27 and
 * the stream factory to the main looper. Kind 2 re-runs itself on animation frames while
 * dragHelper.settleStep() returns true. After that it calls the behavior's DismissListener if flag
 * is set.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public boolean flag;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(final StateRegistry registry, final StateEvent event) {
        this.kind = 0;
        this.target = registry;
        this.payload = event;
    }

    public DispatchRunnable(final Context context, final boolean flag, final BufferedStreamFactory bufferedStreamFactory) {
        this.kind = 1;
        this.target = context;
        this.flag = flag;
        this.payload = bufferedStreamFactory;
    }

    public DispatchRunnable(final SwipeDismissBehavior payload, final View target, final boolean flag) {
        this.kind = 2;
        this.payload = payload;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object payload = this.payload;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                // flag is set only after handleEvent returns. A second run of the same instance
                // therefore does nothing, while an exception from handleEvent leaves flag unset.
                if (this.flag) {
                    break;
                }
                ((StateRegistry)target).handleEvent((StateEvent)payload);
                this.flag = true;
                break;
            }
            case 1: {
                final Context ctx = (Context)target;
                final boolean b = this.flag;
                final BufferedStreamFactory bufferedStreamFactory = (BufferedStreamFactory)payload;
                if (ctx != null) {
                    final ArrayList packages = Errors.getProviderPackages(ctx);
                    if (packages != null && packages.size() != 0) {
                        final ContentValues contentValues = new ContentValues();
                        // The stored value is the text "true" or "false".
                        contentValues.put("syncSetting", String.valueOf(b));
                        for (int i = 0; i < packages.size(); ++i) {
                            final String str = (String)packages.get(i);
                            final int state = ComposeRememberKt.state;
                            if (str != null) {
                                try {
                                    if (ctx.getContentResolver().update(Uri.parse("content://" + str + ".login.provider/sync"), contentValues, (String)null, (String[])null) <= 0) {
                                        ctx.getContentResolver().insert(Uri.parse("content://" + str + ".login.provider/sync"), contentValues);
                                    }
                                }
                                catch (Exception ex) {
                                    final String message = ex.getMessage();
                                }
                            }
                        }
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new CallbackRunnable(27, bufferedStreamFactory));
                        break;
                    }
                    // Reached when the package list is null or empty; the callback is posted
                    // anyway.
                    final Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.post(new CallbackRunnable(27, bufferedStreamFactory));
                    break;
                }
                else {
                    // A null context skips all writes but still posts the callback.
                    final Handler handler3 = new Handler(Looper.getMainLooper());
                    handler3.post(new CallbackRunnable(27, bufferedStreamFactory));
                    break;
                }
            }
            default: {
                final View view = (View)target;
                final SwipeDismissBehavior behavior = (SwipeDismissBehavior)payload;
                final DragHelper dragHelper = behavior.i;
                // While settleStep returns true, the same instance is reposted for the next
                // animation frame, keeping its flag, and this run ends.
                if (dragHelper != null && dragHelper.settleStep()) {
                    final WeakHashMap viewMap = ViewTagStore.viewMap;
                    view.postOnAnimation(this);
                    return;
                }
                // After settling, flag decides whether the listener is told about the dismissal; a
                // null listener is skipped.
                if (this.flag) {
                    final DismissListener listener = behavior.j;
                    if (listener != null) {
                        listener.onDismiss(view);
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
