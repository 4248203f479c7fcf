/*
 * Coroutine body with two arguments that calls handler.handle(scope) once when it runs. invoke
 * makes a fresh instance through create with the given completion, runs it at once with Unit and
 * returns Unit. create carries the captured scope and handler over to the new instance.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class HandleSuspendLambda extends ContinuationImpl implements SuspendFunction2 {
   public final VideoListViewModel handler;
   public final CallResult scope;

   public HandleSuspendLambda(final CallResult scope, final VideoListViewModel handler, final Continuation $completion) {
      // 2 is the arity, matching the receiver and completion arguments of invoke.
      super(2, $completion);
      this.handler = handler;
      this.scope = scope;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      HandleSuspendLambda lambda = (HandleSuspendLambda) this.create((CoroutineScope) receiver, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      // The value returned by invokeSuspend is ignored; invoke always returns Unit.
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new HandleSuspendLambda(this.scope, this.handler, completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed result is rethrown here, before the handler is called.
      ResultKt.throwOnFailure($result);
      this.handler.handle(this.scope);
      return Unit.INSTANCE;
   }
}
