/*
 * Completion handler run when a child job finishes. It asks the owner job to wait on the next
 * child after expectedState. Only when no further child is taken does it finalize the finishing
 * state and report completion. It reports itself as not cancellable.
 */
package unnamed;

public final class ResumeTask extends CompletionNode {
    public final SupportJob owner;
    public final FinishingState job;
    public final ChildNode expectedState;
    public final Object token;

    public ResumeTask(SupportJob owner, FinishingState job, ChildNode expectedState, Object token) {
        this.owner = owner;
        this.job = job;
        this.expectedState = expectedState;
        this.token = token;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void resume(final Throwable cause) {
        ChildNode cancelledContinuation = SupportJob.nextChild(expectedState);
        SupportJob ownerJob = owner;
        FinishingState contJob = job;
        Object localToken = token;

        if (cancelledContinuation != null && ownerJob.tryWaitForChild(contJob, cancelledContinuation, localToken)) return;

        // The state's list is closed with a marker and the next child is looked up again. A child
        // added between the first scan and the close is therefore still waited on before the state
        // is finalized.
        ClosedMarker closedMarker = new ClosedMarker(2);
        contJob.list.addLast(closedMarker, 2);

        cancelledContinuation = SupportJob.nextChild(expectedState);
        if (cancelledContinuation != null && ownerJob.tryWaitForChild(contJob, cancelledContinuation, localToken)) return;

        ownerJob.afterCompletion(ownerJob.finalizeState(contJob, localToken));
    }

}
