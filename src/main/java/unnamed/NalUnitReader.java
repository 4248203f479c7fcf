/*
 * Holds per-track state for reading NAL units into a TrackOutput: separate SPS and PPS tables,
 * current and previous slice headers, a byte buffer with a bit reader over it, and sample timing
 * and keyframe flags. The constructor sets all of this to an empty starting state.
 */
package unnamed;

import android.util.SparseArray;

public final class NalUnitReader {
    public int frameCounter;
    public int lastPicOrderCnt;
    public long lastTimestamp;
    public long pendingTimestamp;
    public long sampleTimeUs;
    public long durationUs;
    public boolean hasPendingSample;
    public final TrackOutput sampleReader;
    public final boolean lenientMode;
    public final boolean splitUnits;
    public final SparseArray sparseSps;
    public final SparseArray sparsePps;
    public SliceHeader sliceHeader;
    public SliceHeader previousSliceHeader;
    public byte[] nalBuffer;
    public final NalBitArray nalReader;
    public boolean isSampleStarted;
    public boolean isKeyframe;

    public NalUnitReader(TrackOutput trackOutput, boolean lenientMode, boolean splitUnits) {
        this.sampleReader = trackOutput;
        this.lenientMode = lenientMode;
        this.splitUnits = splitUnits;
        this.sparseSps = new SparseArray();
        this.sparsePps = new SparseArray();
        this.sliceHeader = new SliceHeader();
        this.previousSliceHeader = new SliceHeader();
        byte[] buffer = new byte[128];
        this.nalBuffer = buffer;
        // nalReader wraps the same 128-byte array as nalBuffer and starts with an empty range at
        // offset 0.
        this.nalReader = new NalBitArray(buffer, 0, 0);
        this.isSampleStarted = false;
        this.isKeyframe = false;
        // Only the previous header has hasType and complete cleared here; the current header stays
        // as SliceHeader's constructor left it.
        SliceHeader header = this.previousSliceHeader;
        header.hasType = false;
        header.complete = false;
    }
}
