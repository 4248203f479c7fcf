/*
 * Pairs a SourceEntry with an isRemoved flag; both are final and set only by the constructor.
 */
package unnamed;

public final class SourceHolder {
   public final SourceEntry source;
   public final boolean isRemoved;

   public SourceHolder(SourceEntry source, boolean isRemoved) {
      this.source = source;
      this.isRemoved = isRemoved;
   }
}
