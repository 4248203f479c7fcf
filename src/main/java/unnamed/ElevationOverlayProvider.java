/*
 * Tints colors that match the theme surface with an overlay whose strength grows with elevation.
 * It reads every theme value and the display density once, at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

public final class ElevationOverlayProvider {

    public final float density;
    public final boolean overlayEnabled;

    public final int surfaceColor;

    public final int overlayColor;

    public final int accentColor;

    // Alpha applied to the accent color, about 2% of 255.
    public static final int accentAlpha = (int) Math.round(5.1000000000000005d);

    public ElevationOverlayProvider(Context context) {
        this.overlayEnabled = UiUtils.resolveBoolean(context, AttrIds.elevationOverlayEnabled, false);
        this.overlayColor = ThemeColors.getColor(context, AttrIds.elevationOverlayColor, 0);
        this.accentColor = ThemeColors.getColor(context, AttrIds.elevationOverlayAccentColor, 0);
        this.surfaceColor = ThemeColors.getColor(context, AttrIds.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns i unchanged unless the overlay is enabled and i, with its alpha forced to 255,
     * equals the surface color. Example: density 2 and elevation 2 give log1p(1) ≈ 0.693; times
     * 4.5 plus 2 is about 5.12, so the overlay strength is 0.0512. The accent layer is added only
     * when that strength is positive, and the input's original alpha is restored last.
     */
    public final int applyElevationOverlay(int i, float f) {
        float f2;
        if (!this.overlayEnabled || ColorOps.setAlpha(i, 255) != this.surfaceColor) {

            return i;
        }

        if (this.density <= 0.0f || f <= 0.0f) {
            f2 = 0.0f;
        } else {
            // Overlay strength grows logarithmically with the elevation in dp.
            f2 = Math.min(((((float) Math.log1p(f / this.density)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        }
        int alpha = Color.alpha(i);
        int iI = ColorOps.setAlpha(i, 255);
        int iM = ThemeColors.layer(iI, f2, this.overlayColor);
        if (f2 > 0.0f && this.accentColor != 0) {
            iM = ColorOps.composite(ColorOps.setAlpha(this.accentColor, accentAlpha), iM);
        }
        return ColorOps.setAlpha(iM, alpha);
    }
}
