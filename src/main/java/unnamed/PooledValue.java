/*
 * Wraps a value in a holder. The holder is taken from a shared queue when one is queued, or
 * created new otherwise. Equality and hash code delegate to the wrapped value.
 */
package unnamed;

import java.util.ArrayDeque;

public final class PooledValue
{
    public static final ArrayDeque pool;
    public Object value;
    
    static {
        final char[] chars = CharTables.CHARS;
        pool = new ArrayDeque(0);
    }
    
    public static PooledValue obtain(final Object value) {
        final ArrayDeque pool = PooledValue.pool;
        PooledValue pooledValue;
        synchronized (pool) {
            pooledValue = (PooledValue)pool.poll();
        }
        if (pooledValue == null) {
            pooledValue = new PooledValue();
        }
        pooledValue.value = value;
        return pooledValue;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // value must be non-null for equals and hashCode to work, because both call it directly.
        return o instanceof PooledValue && this.value.equals(((PooledValue)o).value);
    }
    
    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
