/*
 * Reads a camera-motion sample track ahead of the playback position. From each 16-byte sample it
 * takes three floats and hands them to a listener, along with the sample's time minus the stream
 * offset. The listener is installed through message type 8. Disabling the renderer or resetting
 * the position sends that listener a reset, and a position reset also clears the last sample time
 * so reading starts again. The renderer always reports itself ready and reports itself ended once
 * its stream has been read to the end.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends BaseRenderer {
    public CameraMotionListener motionListener;
    public long streamOffsetUs;
    public final DecoderInputBuffer inputBuffer = new DecoderInputBuffer(1);
    public final nm5 scratchBuffer = new nm5(2, false);
    /**
     * Time of the most recently read sample; set to Long.MIN_VALUE on a position reset so the
     * read-ahead loop in render runs again from the new position.
     */
    public long lastSampleTimeUs;

    public CameraMotionRenderer() {
        super(6);
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        // Only message type 8 installs the listener; any other type is ignored.
        if (messageType == 8) {
            this.motionListener = (CameraMotionListener) message;
        }
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final boolean isEnded() {
        return hasReadStreamToEnd();
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDisabled() {
        CameraMotionListener cameraMotionListener = this.motionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining) {
        this.lastSampleTimeUs = Long.MIN_VALUE;
        CameraMotionListener cameraMotionListener = this.motionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotionReset();
        }
    }

    @Override
    public final void onStreamChanged(Format2[] formats, long startPositionUs, long offsetUs) {
        // The offset is stored so that render can subtract it from each sample time before calling
        // the listener.
        this.streamOffsetUs = offsetUs;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Reads ahead until a sample at least 100000 us past the position has been read; e.g. at
        // position 2000000 the loop stops after a sample timed 2100000 or later.
        while (!hasReadStreamToEnd() && this.lastSampleTimeUs < positionUs + 100000) {
            this.inputBuffer.clear();
            this.formatHolder.clear();
            // Stops for this call when the source does not return -4 or the buffer carries flag 4,
            // leaving later samples for the next render.
            if (readSource(this.formatHolder, this.inputBuffer, 0) != -4 || this.inputBuffer.hasFlag(4)) {
                return;
            }
            DecoderInputBuffer decoderInputBuffer = this.inputBuffer;
            this.lastSampleTimeUs = decoderInputBuffer.timeUs;
            // A sample flagged with Integer.MIN_VALUE, or read while no listener is set, still
            // advances lastSampleTimeUs but is not delivered.
            if (this.motionListener != null && !decoderInputBuffer.hasFlag(Integer.MIN_VALUE)) {
                this.inputBuffer.flip();
                int version = BuildInfo2.VERSION;
                ByteBuffer byteBuffer = this.inputBuffer.data;
                float[] values = null;
                // Only a payload of exactly 16 bytes is decoded; any other size leaves values null
                // and the sample is skipped.
                if (byteBuffer.remaining() == 16) {
                    byte[] data = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    nm5 scratch = this.scratchBuffer;
                    scratch.B(data, limit);
                    // skip the first 4 bytes, then read three float values
                    scratch.D(byteBuffer.arrayOffset() + 4);
                    values = new float[3];
                    for (int i = 0; i < 3; i++) {
                        // Each int read is reinterpreted bit for bit as a float.
                        values[i] = Float.intBitsToFloat(scratch.h());
                    }
                }
                if (values == null) {
                    continue;
                } else {
                    // Listener time is the sample time minus the stream offset; e.g. a sample at
                    // 5000000 with offset 1000000 is reported at 4000000.
                    this.motionListener.onCameraMotion(this.lastSampleTimeUs - this.streamOffsetUs, values);
                }
            }
        }
    }

    @Override
    public final int supportsFormat(Format2 format2) {
        // Only this MIME type gets support code 4; every other format gets 0.
        if ("application/x-camera-motion".equals(format2.sampleMimeType)) {
            return BaseRenderer.create(4, 0, 0);
        }
        return BaseRenderer.create(0, 0, 0);
    }
}
