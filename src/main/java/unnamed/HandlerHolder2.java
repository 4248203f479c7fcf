/*
 * Plain mutable pair of an Android Handler and a vu2 callback, with no behavior of its own.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder2 {
    public vu2 callback;
    public Handler handler;
}
