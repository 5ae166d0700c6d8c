/*
 * Waits for one global layout pass, then attaches a window-insets listener to the relaunch
 * screen's close button and asks for insets to be dispatched. The companion helper runs on API 28+
 * and checks the first display-cutout rectangle against the button's bounds. On overlap it
 * rewrites two of the button's ConstraintLayout constraint fields.
 */
package app.relaunch

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import com.zipoapps.teldeza.ui.relaunch.RelaunchPremiumActivity

class RelaunchLayoutListener(
    val view: View,
    val activity: RelaunchPremiumActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregisters at once so the insets setup runs on the first layout pass only, not on every
        // later relayout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.buttonClose.setOnApplyWindowInsetsListener(
            RelaunchWindowInsetsListener(
                activity
            )
        )
        // Without this request the new listener would wait for the next inset dispatch instead of
        // running now.
        activity.buttonClose.requestApplyInsets()
    }

    companion object {
        // Moves the close button to the other side when a display cutout overlaps it
        @RequiresApi(28)
        fun applyCutoutInsets(
            activity: RelaunchPremiumActivity,
            view: View,
            insets: WindowInsets
        ): WindowInsets {
            // Clears the button's listener first so the cutout adjustment happens at most once.
            activity.buttonClose.setOnApplyWindowInsetsListener(null)

            val cutout = insets.displayCutout
            if (cutout != null) {
                // Only the first bounding rectangle is examined; an empty list leaves the button
                // as is.
                if (cutout.boundingRects.isNotEmpty()) {
                    val safeInsetLeft = cutout.boundingRects[0].left
                    val safeInsetRight = cutout.boundingRects[0].right
                    val safeInsetTop = cutout.boundingRects[0].top
                    val safeInsetBottom = cutout.boundingRects[0].bottom
                    val safe = Rect(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom)
                    if (safe.intersects(
                            activity.buttonClose.left,
                            activity.buttonClose.top,
                            activity.buttonClose.right,
                            activity.buttonClose.bottom
                        )
                    ) {
                        val layoutParams =
                            activity.buttonClose.layoutParams as ConstraintLayout.LayoutParams
                        // A cutout starting at x = 0 takes the first branch and any other left
                        // edge the second. The two branches set the same pair of fields to swapped
                        // values.
                        if (cutout.boundingRects[0].left == 0) {
                            layoutParams.h = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.e = ConstraintLayout.LayoutParams.UNSET
                        } else {
                            layoutParams.e = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.h = ConstraintLayout.LayoutParams.UNSET
                        }
                        // Assigning the params back through the setter makes the view request a
                        // new layout, so the change takes effect.
                        activity.buttonClose.layoutParams = layoutParams
                    }
                }
            }
            // The insets are returned unchanged, so nothing is consumed.
            return insets
        }
    }

}
