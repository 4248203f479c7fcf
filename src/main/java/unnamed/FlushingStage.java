/*
 * A processing stage whose only work is flushing the output sink; the callback, state and binding
 * arguments are ignored.
 */
package unnamed;

public final class FlushingStage extends ProcessingStage {
    /**
     * Shared instance; 0, 0 and 3 are passed straight to ProcessingStage.
     */
    public static final FlushingStage DEFAULT_INSTANCE = new FlushingStage(0, 0, 3);

    @Override // unnamed.ProcessingStage
    public final void process(ItemMoveCallback callback, StageState state, OutputSink sink, ItemConverterListBinding binding) {
        sink.flush();
    }

    public FlushingStage(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
