/*
 * Continuation frame for FavoriteListParser.o. t stores the resumed value, sets the sign bit of
 * resultState, and re-enters o with this frame so it can resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class InvokeSuspendContinuation2 extends hg0 {
    public Object result;
    public int resultState;
    public final FavoriteListParser owner;

    public InvokeSuspendContinuation2(FavoriteListParser favoriteListParser, Continuation continuation) {
        super(continuation);
        this.owner = favoriteListParser;
    }

    @Override
    public final Object t(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.o(null, this);
    }
}
