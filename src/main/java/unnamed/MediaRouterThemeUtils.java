/*
 * Helpers that read theme attributes to pick the media-router dialog theme and to color its icons
 * and progress bars. createMediaRouteThemeWrapper resolves a dialog theme and wraps the context in
 * it. When that theme defines mediaRouteTheme, it wraps again with the theme picked by
 * getMediaRouterThemeId, which combines isLightTheme with the value from getContrastColor. The
 * other methods resolve single attributes, with fixed fallbacks.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.ProgressBar;

public abstract class MediaRouterThemeUtils {
    public static final int dynamicDialogIconLight = fx3.mr_dynamic_dialog_icon_light;

    public static ContextThemeWrapper createMediaRouteThemeWrapper(Context context, boolean alertDialog) {
        // alertDialog selects alertDialogTheme instead of dialogTheme; an attribute that does not
        // resolve gives 0.
        final int dialogThemeId = resolveResourceId(context, !alertDialog ? cx3.dialogTheme : cx3.alertDialogTheme);
        final ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, dialogThemeId);
        final int mediaRouterThemeId = resolveResourceId(themeWrapper, yw3.mediaRouteTheme);
        // The resolved id only decides whether to wrap again; the theme applied is the one
        // getMediaRouterThemeId picks.
        if (mediaRouterThemeId != 0) {
            return new ContextThemeWrapper(themeWrapper, getMediaRouterThemeId(themeWrapper));
        } else {
            return themeWrapper;
        }
    }

    public static int getContrastColor(final Context context, int dynamicMediaRouterThemeId) {
        final int backgroundColor = resolveColor(context, dynamicMediaRouterThemeId, cx3.colorPrimary);
        // White is returned when w80.d of white against the resolved colorPrimary is at least 3.0;
        // otherwise the fixed value -570425344 is returned, which getMediaRouterThemeId compares
        // against.
        return w80.d(Color.WHITE, backgroundColor) >= 3.0d ? Color.WHITE : -570425344;
    }

    public static float getDisabledAlpha(final Context context) {
        final TypedValue outValue = new TypedValue();
        // Falls back to 0.5 when the theme has no disabledAlpha.
        if (context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true)) {
            return outValue.getFloat();
        }
        return 0.5f;
    }

    public static Drawable getTintedDrawable(final Context context, int resId) {
        final TypedArray a = context.obtainStyledAttributes(new int[]{resId});
        final int drawableResId = a.getResourceId(0 /* index */, 0);
        // A missing attribute yields resource id 0, which is passed to qi5.y as it is.
        final Drawable drawable = qi5.y(context, drawableResId);
        if (isLightTheme(context)) {
            drawable.setTint(context.getColor(dynamicDialogIconLight));
        }
        a.recycle();
        return drawable;
    }

    public static int getMediaRouterThemeId(final Context context) {
        if (isLightTheme(context)) {
            // Theme id 0 makes getContrastColor read colorPrimary from this context's theme. A
            // light theme maps to Light or Light_DarkControlPanel and a dark one to
            // LightControlPanel or the plain theme, depending on whether the fixed value came
            // back.
            if (getContrastColor(context, 0) == -570425344) {
                return n04.Theme_MediaRouter_Light;
            }
            return n04.Theme_MediaRouter_Light_DarkControlPanel;
        }
        if (getContrastColor(context, 0) == -570425344) {
            return n04.Theme_MediaRouter_LightControlPanel;
        }
        return n04.Theme_MediaRouter;
    }

    public static int resolveColor(final Context context, int themeId, int attr) {
        // A nonzero themeId is read as a style; a color of 0 there counts as absent and falls
        // through to the context theme.
        if (themeId != 0) {
            final TypedArray a = context.obtainStyledAttributes(themeId, new int[]{attr});
            final int themeColor = a.getColor(0 /* index */, 0);
            a.recycle();
            if (themeColor != 0) {
                return themeColor;
            }
        }

        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true /* resolveRefs */);
        // A reference is loaded as a color resource; otherwise data holds the color inline, as for
        // a literal color in the theme.
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId);
        } else {
            return value.data;
        }
    }

    public static int resolveResourceId(final Context context, int attr) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true /* resolveRefs */)) {
            return value.resourceId;
        }
        return 0;
    }

    public static boolean isLightTheme(Context context) {
        TypedValue value = new TypedValue();
        // True only when the attribute resolves and its data is nonzero.
        return context.getTheme().resolveAttribute(cx3.isLightTheme, value, true) && value.data != 0;
    }

    public static void tintIndeterminateProgress(Context context, ProgressBar progressBar) {
        // Determinate bars are left untouched.
        if (!progressBar.isIndeterminate()) {
            return;
        }
        final int color = context.getColor(
                isLightTheme(context) ?
                        fx3.mr_cast_progressbar_progress_and_thumb_light :
                        fx3.mr_cast_progressbar_progress_and_thumb_dark
        );
        // SRC_IN keeps the drawable's alpha and replaces its color, so the spinner keeps its shape
        // and takes the chosen color.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
