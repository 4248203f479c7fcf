/*
 * Exposes one static accessor that returns whatever set of int arrays FontCallback.newIntArraySet
 * produces.
 */
package unnamed;

import java.util.Set;

public abstract class CipherSuiteSets {
    public static Set<int[]> getDefaultSets() {
        return FontCallback.newIntArraySet();
    }
}
