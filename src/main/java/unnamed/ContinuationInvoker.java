/*
 * When invoked with no arguments, runs one of two InvokerTarget actions chosen by mode and returns
 * qj5.a.
 */
package unnamed;

public final class ContinuationInvoker extends LambdaBase implements Producer {
    public final int mode;
    public final InvokerTarget target;

    public ContinuationInvoker(InvokerTarget target, int mode) {
        super(0);
        this.mode = mode;
        this.target = target;
    }

    @Override // unnamed.Producer
    public final Object invoke() {
        switch (mode) {
            case 0:
                target.runDefault();
                return qj5.a;
            case 1:
                target.runAlternate();
                return qj5.a;
            // Any mode other than 0 or 1 falls back to runDefault, the same as mode 0.
            default:
                target.runDefault();
                return qj5.a;
        }
    }
}
