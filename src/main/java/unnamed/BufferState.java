/*
 * Wraps an OutputSink and tracks write progress: a byte count, a pending length, two output flags,
 * and two ByteReaders built from Checks.NAL_START_CODE and from 4.
 */
package unnamed;

public final class BufferState extends Wrapper {
    public int bytesWritten;
    public boolean hasOutputFormat;
    public boolean hasOutputSample;
    public int pendingLength;
    public final ByteReader nalStartCode;
    public final ByteReader nalUnitBytes;

    public BufferState(OutputSink output) {
        super(output);
        this.nalStartCode = new ByteReader(Checks.NAL_START_CODE);
        this.nalUnitBytes = new ByteReader(4);
    }
}
