/*
 * Resumes a suspended call to owner.getHistory. invokeSuspend records the resumed value in result
 * and sets the top bit of resultState. It then calls getHistory again, passing this continuation
 * so the call can pick up where it left off.
 */
package unnamed;

public final class ResultAwareContinuation extends Continuation2 {
    public int label0;
    public int label1;
    public int label2;
    public int label3;
    public int label4;
    public final AivideoRemoteApi owner;
    public Object result;
    public int resultState;
    public ResultAwareContinuation(AivideoRemoteApi owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(final Object arg) {
       this.result = arg;
       this.resultState |= 0x80000000;
       return owner.getHistory(0, 0, 0, 0, 0, this);
  }
}
