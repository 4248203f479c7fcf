/*
 * Builds two shared instances once when the class loads; defaultWrapper wraps the DefaultValues
 * singleton.
 */
package unnamed;

public abstract class DefaultInstances {
    public static final DefaultWrapper defaultWrapper;
    public static final DefaultHelper defaultHelper;

    static {
        DefaultValues defaultValues = DefaultValues.INSTANCE;
        defaultWrapper = new DefaultWrapper(defaultValues);
        defaultHelper = new DefaultHelper();
    }
}
