/*
 * Client-side Binder proxy with one call. registerCastSession writes the interface token, the
 * callback binder and the request into a parcel. It then transacts with code 2 and wraps the
 * returned binder through BinderStub.asInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

public final class CastSessionProxy extends RemoteBinderBase
{
    public CastSessionProxy(final IBinder binder, final String descriptor, final int code) {
        super(binder, descriptor, code);
    }
    
    public final BinderInterface registerCastSession(final BinderStub callback, final zax request) throws RemoteException {
        final Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        final int version = ParcelHelper.version;
        data.writeStrongBinder(callback);
        // The marker 1 is written unconditionally before the request, so request must be non-null,
        // or writeToParcel throws.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        final Parcel reply = Parcel.obtain();
        try {
            remote.transact(2, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException();
        }
        catch (final RuntimeException ex) {
            // The reply is recycled here because a thrown exception skips the normal path that
            // recycles it after reading.
            reply.recycle();
            throw ex;
        }
        finally {
            data.recycle();
        }
        final BinderInterface result = BinderStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
