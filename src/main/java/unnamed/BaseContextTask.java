/*
 * Abstract ContextWorker subclass that passes its context and holder straight to the superclass.
 */
package unnamed;

import android.content.Context;

public abstract class BaseContextTask extends ContextWorker {
    public BaseContextTask(Context context, MultiPurposeHolder multiPurposeHolder) {
        super(context, multiPurposeHolder);
    }
}
