/*
 * Binder stub that lets a caller reach an UnusedAppRestrictionsBackportService through the Binder
 * interface. The constructor attaches this object under the service descriptor, so a query in the
 * same process returns it directly. onTransact checks the descriptor on call codes from 1 to
 * 16777215, replies with the descriptor for one fixed code and passes other unknown codes to
 * Binder. Code 1 reads a callback binder, wrapping it in a proxy when it belongs to another
 * process, and calls the service's a method only when a callback arrived.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class UnusedAppRestrictionsStub extends Binder implements BackportServiceInterface {
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService unusedAppRestrictionsBackportService) {
        this.service = unusedAppRestrictionsBackportService;
        attachInterface(this, BackportServiceInterface.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = BackportServiceInterface.DESCRIPTOR;
        // The descriptor is enforced only for codes in this range; a parcel written for another
        // interface makes enforceInterface throw.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(str);
        }
        // For this code the reply holds just the descriptor string, and no other work is done.
        if (i == 1598968902) {
            parcel2.writeString(str);
            return true;
        }
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        BackportCallbackInterface callback = null;
        // A binder from the same process yields its local BackportCallbackInterface directly; any
        // other non-null binder gets a BackportCallbackProxy around it.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(BackportCallbackInterface.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof BackportCallbackInterface)) {
                BackportCallbackProxy proxy = new BackportCallbackProxy();
                proxy.remote = readStrongBinder;
                callback = proxy;
            } else {
                callback = (BackportCallbackInterface) queryLocalInterface;
            }
        }
        // A null callback binder still counts as handled and returns true, but the service is not
        // called.
        if (callback == null) {
            return true;
        }
        this.service.a();
        return true;
    }
}
