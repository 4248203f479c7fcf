/*
 * Stateless composable shared through INSTANCE that draws a padded surface around license content.
 * invoke checks its named arguments and builds a modifier from the surface padding. It then takes
 * the elevation from dimensions and the background and foreground colours from textStyles, and
 * calls pv3.a with a lambda that lays out the license and content.
 */
package unnamed;

public final class SurfaceComposable implements ComposableFunction9 {
    public static final SurfaceComposable INSTANCE = new SurfaceComposable();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, LibraryTextStyles textStyles, Object obj4, Object obj5, Object obj6, Object obj7, Integer changed) {
        xd1 columnScope = (xd1) obj;
        LicenseInfo license = (LicenseInfo) obj2;
        lp0 content = (lp0) obj3;
        PaddingSpec padding = (PaddingSpec) obj4;
        DimensionSpec dimensions = (DimensionSpec) obj5;
        DelegateHolder2 shapes = (DelegateHolder2) obj6;
        qb0 composer = (qb0) obj7;
        // Each named argument goes to my1.q with its name; content and textStyles are not passed
        // to it.
        my1.q(columnScope, "<this>");
        my1.q(license, "license");
        my1.q(padding, "padding");
        my1.q(dimensions, "dimensions");
        my1.q(shapes, "shapes");
        mf3 paddingValues = (mf3) padding.surface.values;
        // The modifier is built from a03.a with the surface padding values taken from
        // padding.surface.
        d03 modifier = androidx.compose.foundation.layout.a.e(a03.a, paddingValues);
        float elevation = dimensions.elevation;
        ColorPair colors = textStyles.colors;
        long background = colors.background;
        long foreground = colors.foreground;
        // The PaddedContentLambda goes through yi3.I with the number 1274801807 and the composer
        // before pv3.a receives it as content, together with the surface shape.
        pv3.a(modifier, shapes.surface, background, foreground, elevation, null, yi3.I(1274801807, new PaddedContentLambda(padding, license, content), composer), composer, 100663296, 138);
        return qj5.a;
    }
}
