/*
 * Exposes one shared DefaultEntry, built with argument 0 when the class initializes.
 */
package unnamed;

public abstract class SharedDefaults
{
    public static final DefaultEntry instance;
    
    static {
        instance = new DefaultEntry(0);
    }
}
