/*
 * Mutable pool key that identifies a bitmap by size and config. equals and hashCode compare both
 * fields, and release returns the key to its KeyRecycler so it can be reused.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapKey implements Reusable {

    public final KeyRecycler pool;
    public int size;
    public Bitmap.Config config;

    public BitmapKey(KeyRecycler pool) {
        this.pool = pool;
    }

    @Override
    public final void release() {
        this.pool.recycle(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof BitmapKey) {
            BitmapKey other = (BitmapKey) obj;
            // Equality.areEqual is used for the config because either config may be null.
            if (this.size == other.size && Equality.areEqual(this.config, other.config)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: size 4 with a null config hashes to 4 * 31 + 0 = 124.
        int i = this.size * 31;
        Bitmap.Config config = this.config;
        return i + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return BitmapStrings.describe(this.size, this.config);
    }
}
