/*
 * Reads the theme's elevation-overlay settings from a context once and keeps them as final fields:
 * the enabled flag, the overlay, accent and surface colors from ByteMatcher.getColor, and the
 * display density.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

import com.bradavo.miband6.R;

import colors.ByteMatcher;
import resources.ThemeUtils;

/** Configuration values for the elevation overlay. */
public final class ElevationOverlayConfig {
    public final boolean overlayEnabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    /**
     * Math.round(5.1000000000000005) gives 5, so defaultElevation is the constant 5.
     */
    public static final int defaultElevation = (int) Math.round(5.1000000000000005);

    public ElevationOverlayConfig(Context context) {
        TypedValue elevationOverlayEnabled =
                ThemeUtils.resolve(context, R.attr.elevationOverlayEnabled);
        // The flag is true only for a resolved boolean attribute with nonzero data; any other
        // type, such as a plain integer, counts as disabled.
        boolean materialThemeOverlayEnabled =
                elevationOverlayEnabled != null
                        && elevationOverlayEnabled.type == TypedValue.TYPE_INT_BOOLEAN
                        && elevationOverlayEnabled.data != 0;

        int elevationOverlayColor =
                ByteMatcher.getColor(context, R.attr.elevationOverlayColor, 0);
        int elevationOverlayAccentColor = ByteMatcher.getColor(
                context, R.attr.elevationOverlayAccentColor, 0);
        int colorSurface = ByteMatcher.getColor(context, R.attr.colorSurface, 0);
        // density is the display's scale factor, for example 2.0 where one dp spans two pixels.
        float density = context.getResources().getDisplayMetrics().density;

        this.overlayEnabled = materialThemeOverlayEnabled;
        this.overlayColor = elevationOverlayColor;
        this.accentColor = elevationOverlayAccentColor;
        this.surfaceColor = colorSurface;
        this.density = density;
    }
}
