/*
 * Supplies a new, unstarted HandlerThread named from the id, with kind 0 choosing the
 * async-adapter name and every other kind the queueing-thread name.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements b55 {
    public final int kind;
    public final int id;

    /**
     * The argument order is the reverse of the field order: the first argument is the id, the
     * second the kind.
     */
    public HandlerThreadSupplier(int i, int i2) {
        this.kind = i2;
        this.id = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HandlerThread(CodecThreadLabels.create(this.id, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(CodecThreadLabels.create(this.id, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
