/*
 * Two-argument coroutine block. n builds a fresh instance through p with the given continuation
 * and runs t on it. t passes the incoming result to jk1.Q, then calls loader.l with the captured
 * scope and returns qj5.a.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ItemLoadCoroutine extends f65 implements wi1 {
   public final td0 scope;
   public final yv2 loader;

    public ItemLoadCoroutine(final td0 scope, yv2 loader, Continuation continuation) {
        super(2, continuation);
        this.loader = loader;
        this.scope = scope;
    }

    @Override
    public final Object n(final Object o1, final Object o2) {
        return ((ItemLoadCoroutine)this.p((ej0)o1, (Continuation)o2)).t(qj5.a);
    }

    @Override
    public final Continuation p(final Object o, Continuation continuation) {
        // The first argument is ignored, so every run gets a new instance bound to the same scope
        // and loader.
        return new ItemLoadCoroutine(this.scope, this.loader, continuation);
    }

    @Override
    public final Object t(Object o) {
        jk1.Q(o);
        this.loader.l(this.scope);
        return qj5.a;
    }
}
