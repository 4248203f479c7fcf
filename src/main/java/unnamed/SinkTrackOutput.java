/*
 * Satisfies SampleSink without keeping anything. The format and metadata callbacks are empty, and
 * both sampleData forms only advance past the bytes they are offered.
 */
package unnamed;

import java.io.EOFException;

// Reads and discards all sample data.
public final class SinkTrackOutput implements SampleSink
{
    public final byte[] buffer;
    
    public SinkTrackOutput() {
        super();
        this.buffer = new byte[4096];
    }
    
    @Override
    public final void format(final MediaFormatInfo format) {
    }
    
    @Override
    public final int sampleData(final InputReader input, final int length, final boolean allowEndOfInput) {
        try {
            final byte[] buffer = this.buffer;
            // At most 4096 bytes are taken per call, so a larger length needs repeated calls,
            // guided by the returned count. For example, a length of 10000 consumes at most 4096
            // bytes.
            final int read = input.read(buffer, 0, Math.min(buffer.length, length));
            // End of input is reported as -1 only when allowEndOfInput is set. Otherwise it
            // becomes an EOFException.
            if (read == -1) {
                if (!allowEndOfInput) {
                    throw new EOFException();
                }
                return -1;
            }
            return read;
        }
        catch (final Throwable thrown) {
            // Checked exceptions from read pass out unchanged through sneakyThrow, even though
            // this method declares none.
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final void sampleData(final int length, final ParsableBuffer data) {
        data.skipBytes(length);
    }
    
    @Override
    public final void sampleMetadata(final long time, final int flags, final int size, final int offset, final SampleCryptoData cryptoData) {
    }

    // Rethrows any exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
