/*
 * Receives cast device controller events over Binder and turns each incoming transaction into a
 * call on the matching CastDeviceControllerListener method. The constructor hands the interface
 * descriptor string to the base stub. onTransact switches on the transaction code and reads that
 * call's arguments from the parcel in the order the sender wrote them. It then calls
 * CastParcelHelper.checkFullyRead and only after that invokes the handler. Codes 1 through 15,
 * except 16 and above, are handled and return true. Any other code returns false at once.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzac;

public abstract class CastDeviceControllerListenerStub extends BinderStubBase implements CastDeviceControllerListener
{
    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener", 2);
    }
    
    // Decodes an incoming call by its transaction code and forwards it to the listener.
    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply) {
        // Only case 2 sets this flag. It starts as false, so there any nonzero int read from the
        // parcel becomes true and zero stays false.
        boolean flag = false;
        switch (code) {
            default: {
                // The parcel is not read for an unknown code, and returning false reports the code
                // as unhandled.
                return false;
            }
            case 15: {
                final int value = data.readInt();
                // Reads must follow the sender's write order and types exactly. Reading fields in
                // another order or count would misread every field after the first mismatch.
                CastParcelHelper.checkFullyRead(data);
                this.onConnectedWithReason(value);
                break;
            }
            case 14: {
                final int value = data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onConnectionSuspended(value);
                break;
            }
            case 13: {
                // The device status object is decoded through zzac.CREATOR and passed on as read.
                final zzac deviceStatus = (zzac)CastParcelHelper.createParcelable(data, zzac.CREATOR);
                CastParcelHelper.checkFullyRead(data);
                this.onDeviceStatusChanged(deviceStatus);
                break;
            }
            case 12: {
                final zza applicationStatus = (zza)CastParcelHelper.createParcelable(data, zza.CREATOR);
                CastParcelHelper.checkFullyRead(data);
                this.onApplicationStatusChanged(applicationStatus);
                break;
            }
            case 11: {
                // The leading string is read only to move past it. Its value is dropped, and only
                // the request id reaches the handler.
                data.readString();
                final long requestId = data.readLong();
                CastParcelHelper.checkFullyRead(data);
                this.onSendMessageSucceeded(requestId);
                break;
            }
            case 10: {
                // This has the same layout as code 11 with a trailing int status, and again the
                // leading string is skipped.
                data.readString();
                final long requestId = data.readLong();
                final int status = data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onSendMessageFailed(requestId, status);
                break;
            }
            case 9: {
                final int value = data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onLeaveResult(value);
                break;
            }
            case 8: {
                final int value = data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onApplicationStopped(value);
                break;
            }
            case 7: {
                final int value = data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onStatusCode(value);
                break;
            }
            case 6: {
                final String namespace = data.readString();
                final byte[] payload = data.createByteArray();
                CastParcelHelper.checkFullyRead(data);
                this.onBinaryMessageReceived(namespace, payload);
                break;
            }
            case 5: {
                final String namespace = data.readString();
                final String message = data.readString();
                CastParcelHelper.checkFullyRead(data);
                this.onMessageReceived(namespace, message);
                break;
            }
            case 4: {
                // The string, double and int are consumed in the sender's order, but none of them
                // is passed on, because onVolumeChanged takes no arguments.
                data.readString();
                data.readDouble();
                final int version = CastParcelHelper.version;
                data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onVolumeChanged();
                break;
            }
            case 3: {
                final int value = data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onApplicationConnectionFailed(value);
                break;
            }
            case 2: {
                // The argument order is the metadata object, two strings, then an int flag.
                final ApplicationMetadata metadata = (ApplicationMetadata)CastParcelHelper.createParcelable(data, ApplicationMetadata.CREATOR);
                final String first = data.readString();
                final String second = data.readString();
                if (data.readInt() != 0) {
                    flag = true;
                }
                CastParcelHelper.checkFullyRead(data);
                this.onApplicationConnected(metadata, first, second, flag);
                break;
            }
            case 1: {
                final int value = data.readInt();
                CastParcelHelper.checkFullyRead(data);
                this.onDisconnected(value);
                break;
            }
        }
        // Every handled code reaches this point and reports the transaction as handled.
        return true;
    }
}
