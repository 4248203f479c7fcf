/*
 * Pairs a callback target with a Handler, plus a mutable pending flag that starts false.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
    public final Handler handler;
    public final HandlerCallback target;
    public boolean pending;

    public HandlerHolder(HandlerCallback target, Handler handler) {
        this.handler = handler;
        this.target = target;
    }
}
