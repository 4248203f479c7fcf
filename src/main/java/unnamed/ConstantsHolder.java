/*
 * Holds the int constant ZERO, which is assigned in a static initializer.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final int ZERO;

    static {
        ZERO = 0;
        Logger logger = Logger.instance;
    }
}
