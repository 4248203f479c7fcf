/*
 * Shared empty sequence: iterating gives the NoElementsIterator singleton. Dropping any count
 * returns this same instance, since there is nothing to drop.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements SequenceSource, MappedMarker {
   public static final EmptyIterable INSTANCE = new EmptyIterable();

   @Override
   public final SequenceSource drop(int count) {
      return INSTANCE;
   }

   @Override
   public final Iterator iterator() {
      return NoElementsIterator.INSTANCE;
   }
}
