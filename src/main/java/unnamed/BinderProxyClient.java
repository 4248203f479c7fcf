/*
 * Passes an IBinder, its descriptor and an int to the remote binder base, and adds no behavior of
 * its own.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxyClient extends RemoteBinderBase implements BinderInterface {
    public BinderProxyClient(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
