/*
 * Holds a default mode constant and, when the class loads, wraps DefaultSource.INSTANCE in a new
 * SourceHolder.
 */
package unnamed;

public abstract class ConfigDefaults {
    public static final int DEFAULT_MODE = 0;

    static {
        DefaultSource c = DefaultSource.INSTANCE;
        new SourceHolder(c);
    }
}
