/*
 * Provides one shared instance of OptionsBase, created when the class initializes.
 */
package unnamed;

public final class NoopCastOptions extends OptionsBase
{
    public static final NoopCastOptions instance;
    
    static {
        instance = new NoopCastOptions();
    }
}
