/*
 * Supplies a Random by reading it from the threadLocalRandom holder, checking that it is not null
 * and casting it.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends PlatformImpl {
    public final IndexedThreadLocal threadLocalRandom = new IndexedThreadLocal(6);

    @Override // unnamed.PlatformImpl
    public final Random getRandom() {
        Object obj = this.threadLocalRandom.get();
        NullChecks.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
