/*
 * Set whose size and membership queries go straight to the keys of the backing HashTrieMap.
 * Iteration starts at firstElement and walks the map through an OrderedSetIterator. EMPTY uses
 * ChainEnd.INSTANCE for both ends over HashTrieMap.EMPTY.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySet extends BaseSet implements ElementSet {
   public static final MapKeySet EMPTY = new MapKeySet(ChainEnd.INSTANCE, ChainEnd.INSTANCE, HashTrieMap.EMPTY);
   public final Object firstElement;
   public final Object lastElement;
   public final HashTrieMap map;

   public MapKeySet(Object firstElement, Object lastElement, HashTrieMap map) {
      this.firstElement = firstElement;
      this.lastElement = lastElement;
      this.map = map;
   }

   @Override
   public final int getSize() {
      return this.map.getSize();
   }

   @Override
   public final boolean contains(Object element) {
      return this.map.containsKey(element);
   }

   @Override
   public final Iterator iterator() {
      return new OrderedSetIterator(this.firstElement, this.map, 1);
   }
}
