/*
 * Saved-state frame for a suspended PlaybackController.ensureHandle call, keeping the resume
 * label, the result and the savedController and savedSpec fields.
 */
package unnamed;

public final class DelegatedContinuation extends Continuation2 {
    public PlaybackController savedController;
    public FrameSpec savedSpec;
    public Object result;
    public int label;
    public final PlaybackController controller;

    public DelegatedContinuation(final PlaybackController playbackController, final Continuation2 continuation) {
        super(continuation);
        this.controller = playbackController;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the top bit of label before re-entering ensureHandle with this frame lets the
        // callee tell a resume from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return PlaybackController.ensureHandle(this.controller, this);
    }
}
