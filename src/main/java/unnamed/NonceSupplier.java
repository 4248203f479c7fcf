/*
 * With the only constructor, kind is always 0, so get returns 12 random bytes as URL-safe,
 * unwrapped Base64 (flags 10 = URL_SAFE | NO_WRAP), which is a 16-character string.
 */
package unnamed;

import android.util.Base64;

public final class NonceSupplier
        implements ObjectSupplier {
    public final int kind;

    public NonceSupplier() {
        this.kind = 0;
    }

    @Override
    public final Object get() {
        byte[] salt;
        switch (this.kind) {
            default: {
                return new NonceHolder();
            }
            case 0: {
                salt = new byte[12];
                StreamStateTracker.random.nextBytes(salt);
                return Base64.encodeToString((byte[]) salt, (int) 10);
            }
        }
    }
}
