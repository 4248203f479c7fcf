/*
 * Shared process-wide state: two atomic flags that start false and can be tested or set from any
 * thread, plus a constant 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagHolder {
    public static final int DEFAULT;
    public static final AtomicBoolean firstFlag;
    public static final AtomicBoolean secondFlag;

    static {
        DEFAULT = 0;
        firstFlag = new AtomicBoolean();
        secondFlag = new AtomicBoolean();
    }
}
