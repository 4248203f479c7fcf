/*
 * Lets a result be handed over once, whether it arrives before or after the caller suspends, with
 * the decision made by atomic updates of one int field. afterCompletion forwards to afterResume,
 * so both completion paths go through the same decision.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;

public final class ResumeOnceContinuation extends ScopeCoroutine {
    public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumeOnceContinuation.class, "_decision$volatile");
    /**
     * Starts at 0, and afterResume only ever moves it from 0 to 2; any value other than 0 or 1
     * seen there means a second resume.
     */
    private volatile int _decision$volatile;

    public ResumeOnceContinuation(ExecutionContext context, Continuation continuation) {
        super(context, continuation);
    }

    @Override
    public final void afterCompletion(Object state) {
        afterResume(state);
    }

    // 0 is switched to 2 so the result is taken without suspending; 1 means the caller suspended and is resumed here.
    @Override
    public final void afterResume(Object state) {
        AtomicIntegerFieldUpdater updater;
        do {
            updater = DECISION_UPDATER;
            int decision = updater.get(this);
            if (decision != 0) {
                if (decision != 1) {
                    throw new IllegalStateException("Already resumed");
                }
                Continuation continuation = CoroutineIntrinsics.intercepted(delegate);
                // Resumes the intercepted delegate with the recovered result, so the suspended
                // caller continues under its own interceptor.
                ResumeSupport.resumeCancellableWith(Errors.recoverResult(state), continuation);
                return;
            }
        } while (!updater.compareAndSet(this, 0, 2));
    }
}
