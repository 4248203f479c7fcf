/*
 * Calls prepare on the default InsetsSnapshot once when the class loads; NO_INSET is 0.
 */
package unnamed;

public abstract class WindowInsetsHelper {

    public static final int NO_INSET;

    static {
        NO_INSET = 0;
        InsetsSnapshot.DEFAULT.prepare();
    }


}
