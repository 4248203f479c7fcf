/*
 * Value object pairing a backend name, optional extras bytes and a priority. Equality and hashing
 * cover all three, and toString shows the extras in Base64.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String a;

    public final byte[] b;
    public final eu3 c;

    public TransportContext(String backendName, byte[] extras, eu3 priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    /**
     * Starts a fu2 with k preset to eu3.DEFAULT.
     */
    public static fu2 a() {
        fu2 entry = new fu2();
        entry.k = eu3.DEFAULT;
        return entry;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof TransportContext) {
            TransportContext otherContext = (TransportContext) other;
            // Extras compare by content, so two contexts whose separate arrays hold equal bytes
            // are equal.
            if (a.equals(otherContext.a) && Arrays.equals(b, otherContext.b) && c.equals(otherContext.c)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return ((a.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(b)) * 1000003 ^ c.hashCode();
    }

    public final String toString() {
        byte[] extras = this.b;
        // Flag 2 is Base64.NO_WRAP, which keeps the output on one line; null extras print as an
        // empty string.
        String encoded = extras == null ? "" : Base64.encodeToString(extras, 2);
        return ComposerRestart.concat(new StringBuilder("TransportContext(").append(a).append(", ").append(c).append(", "), encoded, ")");
    }
}
