package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor$UnhandledAudioFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Base class for audio stages that keep an output buffer and a
 * {@link PcmFormat}.
 */
public abstract class BufferedAudioStage implements AudioStage {

    /**
     * The input format applied by the last {@link #flush()}.
     */
    public PcmFormat inputAudioFormat;
    /**
     * The output format applied by the last {@link #flush()}.
     */
    public PcmFormat outputAudioFormat;

    /**
     * Formats from the last configure call. They replace the current formats only at the next
     * flush.
     */
    public PcmFormat pendingInputAudioFormat;
    public PcmFormat pendingOutputAudioFormat;
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;
    public boolean inputEnded;

    /**
     * Creates a new audio stage.
     */
    public BufferedAudioStage() {
        buffer = EMPTY_BUFFER;
        outputBuffer = EMPTY_BUFFER;
        inputAudioFormat = PcmFormat.NOT_SET;
        outputAudioFormat = PcmFormat.NOT_SET;
        pendingInputAudioFormat = PcmFormat.NOT_SET;
        pendingOutputAudioFormat = PcmFormat.NOT_SET;
    }

    @Override
    public final PcmFormat configure(PcmFormat inputAudioFormat)
            throws AudioProcessor$UnhandledAudioFormatException {
        pendingInputAudioFormat = inputAudioFormat;
        // The pending input is already stored here. If onConfigure throws, the pending output
        // keeps its previous value.
        pendingOutputAudioFormat = onConfigure(inputAudioFormat);
        // NOT_SET from onConfigure marks this stage as inactive.
        if (isActive()) {
            return pendingOutputAudioFormat;
        }
        return PcmFormat.NOT_SET;
    }

    @Override
    public final void flush() {
        outputBuffer = EMPTY_BUFFER;
        inputEnded = false;
        inputAudioFormat = pendingInputAudioFormat;
        outputAudioFormat = pendingOutputAudioFormat;
        onFlush();
    }

    @Override
    public boolean isActive() {
        // Activity follows the pending format, so it changes at configure time, not at flush.
        return pendingOutputAudioFormat != PcmFormat.NOT_SET;
    }

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEndOfStream();
    }

    @Override
    public ByteBuffer getOutput() {
        // The output is handed over only once. Until new output is written, later calls return
        // EMPTY_BUFFER.
        ByteBuffer outputBuffer = this.outputBuffer;
        this.outputBuffer = EMPTY_BUFFER;
        return outputBuffer;
    }

    @Override
    public boolean isEnded() {
        // The stage ends only after end of stream was queued and all output has been taken.
        return inputEnded && outputBuffer == EMPTY_BUFFER;
    }

    @Override
    public final void reset() {
        // Flush runs first, so onFlush sees the pending formats before they are cleared.
        flush();
        buffer = EMPTY_BUFFER;
        inputAudioFormat = PcmFormat.NOT_SET;
        outputAudioFormat = PcmFormat.NOT_SET;
        pendingInputAudioFormat = PcmFormat.NOT_SET;
        pendingOutputAudioFormat = PcmFormat.NOT_SET;
        onReset();
    }

    /**
     * Called from {@link #flush()} after the pending formats have been applied.
     */
    public void onFlush() {
        // Do nothing.
    }

    /**
     * Called from {@link #queueEndOfStream()}.
     */
    public void onQueueEndOfStream() {
        // Do nothing.
    }

    /**
     * Called from {@link #reset()} after the formats have been cleared.
     */
    public void onReset() {
        // Do nothing.
    }

    /**
     * Returns the output format for the given input format. Returning
     * {@link PcmFormat#NOT_SET} leaves this stage inactive.
     *
     * @param inputAudioFormat The format of audio that will be queued after the
     *                         next call to {@link #flush()}.
     * @throws AudioProcessor$UnhandledAudioFormatException Thrown if the specified
     *                                                      format can't be handled
     *                                                      as input.
     */
    public abstract PcmFormat onConfigure(PcmFormat inputAudioFormat)
            throws AudioProcessor$UnhandledAudioFormatException;

    /**
     * Replaces the current output buffer with a buffer of at least {@code size}
     * bytes and returns it.
     */
    public final ByteBuffer resizeBuffer(int size) {
        // The backing buffer is reused when it is large enough. A larger size replaces it with a
        // direct buffer in native byte order.
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) buffer).clear();
        }
        // The buffer becomes the output that getOutput hands over.
        outputBuffer = buffer;
        return buffer;
    }
}
