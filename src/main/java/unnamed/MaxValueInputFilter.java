/*
 * Input filter that blocks edits which would leave a number above a set maximum.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxValueInputFilter implements InputFilter {
   public final int maxValue;

   public MaxValueInputFilter(int maxValue) {
      this.maxValue = maxValue;
   }

   /**
    * Builds the text as it would read after the edit; returning null accepts the edit, and ""
    * drops the inserted text. With maxValue 100 and "12" shown, typing "5" gives 125, so it is
    * dropped; text that does not parse as an int also takes the "" path.
    */
   @Override
   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
      try {
         StringBuilder builder = new StringBuilder(dest);
         builder.replace(destStart, destEnd, source.subSequence(start, end).toString());
         if (Integer.parseInt(builder.toString()) <= this.maxValue) {
            return null;
         }
      } catch (NumberFormatException e) {
      }

      return "";
   }
}
