// Stand-in for the showcase-bubble library's builder (BubbleShowCase-like, not served), with
// TooltipController beside it and the app's app/tooltip/TooltipLayoutTask.
package app.tooltip

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.bradavo.miband6.R
import java.lang.ref.WeakReference

class TooltipBuilder(activity: Activity) {
    internal val activity = WeakReference(activity)
    var text: String? = null
    /** Show-once id: a bubble with an id is shown once, ever, on this device. */
    var showCaseType: String? = null
    var anchor: WeakReference<out View>? = null
    /** Hides the bubble after this many seconds; 0 keeps it until tapped. */
    var timeoutSeconds = 0
    internal val positions = mutableListOf<TooltipController.TooltipPosition>()
    internal var backgroundColor: Int? = null
    internal var textColor: Int? = null
    internal var alignment: TooltipController.AlignmentPosition? = null
    internal var disableOutsideTouch = false

    fun setArrowPosition(position: TooltipController.TooltipPosition) {
        positions.clear()
        positions.add(position)
    }

    fun setBackgroundColor() {
        backgroundColor = ContextCompat.getColor(activity.get()!!, R.color.tooltip_background)
    }

    fun setColor() {
        textColor = ContextCompat.getColor(activity.get()!!, R.color.tooltip_text)
    }

    fun setAlignmentPosition(position: TooltipController.AlignmentPosition) {
        alignment = position
    }

    /** A tap outside the bubble no longer closes it; the highlighted anchor still does. */
    fun setDisableOutsideTouch() {
        disableOutsideTouch = true
    }

    fun show(): TooltipController = TooltipController(this).also { it.show() }
}
