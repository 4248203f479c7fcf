/*
 * Reads an entire data source into memory, then keeps an exactly sized copy in bufs. Reading stops
 * when the source reports end of input (-1) or when cancel sets loadCanceled from another thread.
 * The source is closed whether load finishes, is canceled or throws.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.DataSourceException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class ByteArrayDataLoader extends BaseDataLoadable {

    public byte[] data = new byte[0];
    /**
     * Volatile so that a cancel call on another thread is seen by the read loop at its next check.
     */
    public volatile boolean loadCanceled;
    /**
     * Stays unset when the load is canceled or throws.
     */
    public byte[] bufs;

    public ByteArrayDataLoader(
            DataSource source,
            DataSpec dataSpec,
            int dataType,
            Format2 format,
            int selectionReason,
            Object selectionData,
            long startTime,
            long endTime) {
        super(source, dataSpec, dataType, format, selectionReason, selectionData, startTime, endTime);
    }

    @Override
    public final void load() throws ParserException, DataSourceException, UnsupportedEncodingException {
        try {
            dataSource.open(dataSpec);
            // limit is the count from the last read; limit2 is the running total and the next
            // write offset.
            int limit = 0;
            int limit2 = 0;
            while (limit != -1 && !loadCanceled) {
                // The buffer grows before each read so a full 16384-byte chunk always fits. For
                // example, length 16384 with 10000 bytes read grows to 32768.
                if (data.length < limit2 + 16384) {
                    data = Arrays.copyOf(data, data.length + 16384);
                }
                limit = dataSource.read(data, limit2, 16384);
                if (limit != -1) {
                    limit2 += limit;
                }
            }
            // After a cancel, bufs is left unset even if some bytes were already read.
            if (!loadCanceled) {
                // Trims the growth slack: 20000 bytes read into a 32768-byte buffer gives a
                // 20000-byte copy.
                bufs = Arrays.copyOf(data, limit2);
            }
        } finally {
            ActionBar.closeQuietly(dataSource);
        }
    }

    @Override
    public final void cancel() {
        loadCanceled = true;
    }


}
