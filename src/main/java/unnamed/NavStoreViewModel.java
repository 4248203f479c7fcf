/*
 * Holds named store owners and clears all of them when the view model itself is cleared. Its text
 * form shows the identity hash in hex and every key.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class NavStoreViewModel extends ViewModelBase {
    /**
     * LinkedHashMap keeps insertion order, which is the order toString lists the keys in.
     */
    public final LinkedHashMap stores = new LinkedHashMap();

    @Override
    public final void onCleared() {
        LinkedHashMap map = this.stores;
        // Each store is cleared before the map is emptied, so no owner is dropped without its
        // clear call.
        for (StoreOwner store : (Collection<StoreOwner>) map.values()) {
            store.clear();
        }
        map.clear();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavControllerViewModel{");
        int identityHashCode = System.identityHashCode(this);
        ComposeKt.checkRadix(16);
        // Masking with 4294967295 reads the identity hash as unsigned: -1 becomes 4294967295 and
        // prints as ffffffff.
        long j = identityHashCode & 4294967295L;
        String toString;
        // unsigned hexadecimal form of the identity hash code
        if (j >= 0L) {
            ComposeKt.checkRadix(16);
            toString = Long.toString(j, 16);
            NullChecks.checkNotNullExpressionValue(toString, "toString(...)");
        } else {
            long radix = 16;
            long quotient = (j >>> 1) / radix << 1;
            long remainder = j - quotient * radix;
            if (remainder >= radix) {
                remainder -= radix;
                quotient += 1L;
            }
            ComposeKt.checkRadix(16);
            String high = Long.toString(quotient, 16);
            NullChecks.checkNotNullExpressionValue(high, "toString(...)");
            ComposeKt.checkRadix(16);
            String low = Long.toString(remainder, 16);
            NullChecks.checkNotNullExpressionValue(low, "toString(...)");
            toString = high.concat(low);
        }
        sb.append(toString);
        sb.append("} ViewModelStores (");
        // Keys are cast to String and joined by ", ". Keys a and b give (a, b), and an empty map
        // gives ().
        Iterator it = this.stores.keySet().iterator();
        while (it.hasNext()) {
            sb.append((String) it.next());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(')');
        String sb2 = sb.toString();
        NullChecks.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }
}
