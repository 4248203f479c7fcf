/*
 * Client-side proxy for the Google Play services service broker. getService writes a callbacks
 * binder and a GetServiceRequest into a Parcel, sends it over the stored IBinder, and rethrows any
 * remote failure as an unchecked throwable.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements IInterface {

    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    public final void getService(GmsCallbacks callbacks, GetServiceRequest getServiceRequest) {
        try {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                // The interface token lets the remote side check that the call is meant for the
                // broker interface.
                obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                obtain.writeStrongBinder(callbacks);
                // A 1 marks the request as present before its fields are written.
                obtain.writeInt(1);
                ServiceRequestParcelWriter.write(getServiceRequest, obtain, 0);
                // Flags 0 make this a blocking two-way call, so the reply parcel is filled by the
                // time transact returns.
                this.remote.transact(46, obtain, obtain2, 0);
                // Rethrows an exception that the remote side wrote into the reply.
                obtain2.readException();
            } finally {
                // Both parcels go back to the pool even when transact or readException throws.
                obtain2.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
