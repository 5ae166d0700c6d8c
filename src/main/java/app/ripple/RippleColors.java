package app.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public final class RippleColors {

	public static final String TAG = RippleColors.class.getSimpleName();

	public static final int[] ENABLED_PRESSED_STATE_SET = { android.R.attr.state_enabled, android.R.attr.state_pressed };

    /**
	 * Returns the given ripple color, or a transparent color when it is null. On API 27 and
	 * below, logs a warning when the default color is transparent while the enabled and
	 * pressed state color is not.
	 *
	 * @param rippleColor the original ripple color
	 *
	 * @return the given ripple color, or a transparent color list
	 */
    public static ColorStateList sanitizeColorStateList(ColorStateList rippleColor) {
		if (rippleColor != null) {
		    // The check only logs; the same list is returned either way. A state with no match
		    // resolves to 0, which has zero alpha, so it never triggers the warning.
		    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                    && Color.alpha(rippleColor.getDefaultColor()) == 0
                    && Color.alpha(rippleColor.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
		        Log.w(TAG, "Use a non-transparent color for the default color as it will be used to" +
		                        " finish ripple animations.");
            }

            return rippleColor;
        }
        // Callers never get null back: a missing color becomes a fully transparent list.
        return ColorStateList.valueOf(Color.TRANSPARENT);
	}

	/**
	 * Check whether the 'enabled' state is defined together with a 'focused', 'pressed' or
	 * 'hovered' state.
	 */
	public static boolean hasEnabledActiveState(int[] rippleColorStates) {
		// Array order does not matter, and duplicates change nothing. An empty array gives false,
		// and a null array throws NullPointerException in the loop.
		boolean stateEnabled = false;
		boolean stateActive = false;

		for (int stateSpec : rippleColorStates) {
			if (stateSpec == android.R.attr.state_enabled) {
				stateEnabled = true;
			} else if (stateSpec == android.R.attr.state_focused
					|| stateSpec == android.R.attr.state_pressed
					|| stateSpec == android.R.attr.state_hovered) {
				stateActive = true;
			}
		}

		return stateEnabled && stateActive;
	}


}
