/*
 * Comparator whose ordering depends on the kind tag and the delegate it holds. Kind 1 chains key
 * selectors, and kind 3 orders by reversed index from an IndexProvider. Every other kind calls a
 * two-argument function on the pair and takes its Number result as the int outcome. Kind 0 expects
 * a wi1 delegate, and the rest expect a ToIntFunction2.
 */
package unnamed;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final int kind;
    public final Object delegate;

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((Number) ((wi1) this.delegate).n(obj, obj2)).intValue();
            case 1:
                // Compares each selector's keys with nk2.i in array order and returns the first
                // non-zero result, so earlier selectors take priority. An empty array or all-equal
                // keys give 0.
                KeySelector[] keySelectorArr = (KeySelector[]) this.delegate;
                for (KeySelector keySelector : keySelectorArr) {
                    int compare = nk2.i((Comparable) keySelector.select(obj), (Comparable) keySelector.select(obj2));
                    if (compare != 0) {
                        return compare;
                    }
                }
                return 0;
            case 2:
                return ((Number) ((ToIntFunction2) this.delegate).n(obj, obj2)).intValue();
            case 3:
                IndexProvider indexProvider = (IndexProvider) this.delegate;
                // Subtracting obj's index from obj2's gives descending index order: indices 5 and
                // 2 give 2 - 5 = -3, so the element at 5 sorts first.
                return indexProvider.indexOf(obj2) - indexProvider.indexOf(obj);
            case 4:
                return ((Number) ((ToIntFunction2) this.delegate).n(obj, obj2)).intValue();
            default:
                return ((Number) ((ToIntFunction2) this.delegate).n(obj, obj2)).intValue();
        }
    }

    public ComparatorAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
