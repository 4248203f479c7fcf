/*
 * Runs one of three actions on a fragment operation, chosen by kind. Kind 0 hands the operation to
 * the transition state's applyState. Kind 1 applies the operation's state to its fragment view,
 * but only while the operation is still in runningOperations. Any other kind removes the operation
 * from both the running and the awaiting lists. The constructor only stores references; all work
 * happens in run.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class FragmentTransitionRunnable implements Runnable {
    public final int kind;
    public final FragmentTransitionState transitionState;

    public final FragmentOperationInfo operation;

    public FragmentTransitionRunnable(FragmentTransitionState transitionState, FragmentOperationInfo operation, int kind) {
        this.kind = kind;
        this.transitionState = transitionState;
        this.operation = operation;
    }

    @Override
    public final void run() {
        FragmentTransitionState state;
        FragmentOperationInfo op;


        switch(this.kind){
            case 0:
                state = this.transitionState;
                Intrinsics.checkNotNullParameter(state, "");
                Intrinsics.checkNotNullParameter(this.operation, "$operation");
                op = this.operation;
                state.applyState(op);
                break;
            case 1:
                state = this.transitionState;
                ArrayList running = state.runningOperations;
                op = this.operation;
                // Skips operations that have already been removed, for example by a runnable of
                // the removing kind that ran first, so their views are left alone.
                if(running.contains(op)){
                    View animatingView = op.fragment.mView;
                    Intrinsics.checkNotNullExpressionValue(animatingView, "operation.fragment.mView");
                    ViewStateApplier.apply(op.state, animatingView, state.container);
                }
                break;
            default:
                state = this.transitionState;
                ArrayList pending = state.runningOperations;
                op = this.operation;
                pending.remove(op);
                state.awaitingOperations.remove(op);
                break;

        }

    }
}
