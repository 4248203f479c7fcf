/*
 * Continuation that stores the resumed result and re-enters the owner's state machine with itself.
 * Setting the sign bit of label on each resume marks it as resumed.
 */
package unnamed;

public final class StateMachineContinuation extends Continuation2 {
   public StateOwner savedOwner;
   public String key;
   public StoredValue value;
   public ValueHolder holder;
   public Object result;
   public int label;
   public final StateOwner owner;

   public StateMachineContinuation(StateOwner owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.invoke(null, null, this);
   }
}
