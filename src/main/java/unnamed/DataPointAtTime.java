/*
 * Pairs a time value with a float reading and gives them value semantics for equality, hashing and
 * printing.
 */
package unnamed;

public final class DataPointAtTime {
   public long time;
   public float dataPoint;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DataPointAtTime)) {
         return false;
      } else {
         DataPointAtTime that = (DataPointAtTime) other;
         if (this.time != that.time) {
            return false;
         } else {
            // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, which matches
            // Float.hashCode.
            return Float.compare(this.dataPoint, that.dataPoint) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Both fields are public and mutable, so changing one after insertion into a hash collection
      // changes this hash.
      return Float.hashCode(this.dataPoint) + Long.hashCode(this.time) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DataPointAtTime(time=");
      builder.append(this.time);
      builder.append(", dataPoint=");
      return p80.k(builder, this.dataPoint, ')');
   }
}
