/*
 * Chooses one shared platform implementation when the class loads, using the modern one when the
 * SDK level is unknown or at least 34.
 */
package unnamed;

public abstract class AndroidCompat {

    public static final ConstantHolder HOLDER = new ConstantHolder();
    public static final PlatformImpl INSTANCE;

    static {
        Integer num = BuildVersion.sdkInt;
        INSTANCE = (num == null || num.intValue() >= 34) ? new ModernPlatform() : new RandomProvider();
    }

    public AndroidCompat() {}

    public AndroidCompat(int i) {}
}
