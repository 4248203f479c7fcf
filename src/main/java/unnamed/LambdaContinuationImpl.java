/*
 * Base for suspend lambdas with a fixed arity of 2, whose text form is the rendered lambda when no
 * completion is attached.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class LambdaContinuationImpl extends ContinuationImpl2 implements ArityProvider {
    public final int arity;

    public LambdaContinuationImpl(Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // With a completion set, the superclass text is used; otherwise the rendered text is
        // null-checked before being returned.
        if (this.completion != null) {
            return super.toString();
        }
        ClassRefs.INSTANCE.getClass();
        String renderLambdaToString = LambdaRendering.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(...)");
        return renderLambdaToString;
    }
}
