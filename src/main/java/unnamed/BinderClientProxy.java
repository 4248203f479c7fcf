/*
 * Binder proxy for BinderService; all behaviour comes from RemoteBinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClientProxy extends RemoteBinderBase implements BinderService {
    public BinderClientProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
