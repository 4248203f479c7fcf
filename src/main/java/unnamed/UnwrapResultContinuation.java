/*
 * Continuation whose resume step passes the result to AppUtils.checkResult and, if that returns
 * normally, hands the same object back.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class UnwrapResultContinuation extends ContinuationBase
{
    @Override
    public final Object invokeSuspend(final Object o) {
        AppUtils.checkResult(o);
        return o;
    }

    public UnwrapResultContinuation(final ContinuationContext context, final Continuation continuation) {
        super(context, continuation);
    }
}
