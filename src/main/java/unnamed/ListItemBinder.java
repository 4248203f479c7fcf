/*
 * Insets builder that converts the library's type mask and inset values to their platform forms
 * before setting them on the wrapped platform builder.
 */
package unnamed;

public final class ListItemBinder extends InsetsBuilderBase {
   public ListItemBinder() {
   }

   public ListItemBinder(WindowInsetsHolder insets) {
      super(insets);
   }

   @Override
   public void setInsets(int typeMask, InsetsValues insets) {
      InsetsBuilderCompat.setInsets(this.platformBuilder, InsetsTypeMask.toPlatformTypeMask(typeMask), insets.toPlatformInsets());
   }
}
