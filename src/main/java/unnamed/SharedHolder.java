/*
 * Holds one shared jd0, created once when the class is first initialized.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class SharedHolder {
    public static final jd0 instance;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        instance = new jd0();
    }
}
