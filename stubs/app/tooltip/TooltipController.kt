// Stand-in for the showcase-bubble library (BubbleShowCase-like, not served): the shown bubble. It
// dims the screen, puts a pulsing copy of the anchor over it and a message bubble beside it (laid
// out by the app's TooltipLayoutTask), and remembers show-once ids.
package app.tooltip

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import com.bradavo.miband6.R
import java.lang.ref.WeakReference

class TooltipController(private val builder: TooltipBuilder) {
    enum class TooltipPosition { TOP, BOTTOM, LEFT, RIGHT }
    enum class AlignmentPosition { VIEW_SURFACE }

    val activity: WeakReference<Activity> = builder.activity
    val anchorView: WeakReference<out View> = builder.anchor!!
    val positions = builder.positions.toMutableList()
    var currentItem: TooltipItem? = null
    var container: RelativeLayout? = null
    val pulseDuration = 700
    val showDuration = 200
    val outsideTouchDisabled get() = builder.disableOutsideTouch

    fun show() {
        val act = activity.get() ?: return
        val id = builder.showCaseType
        val prefs = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (id != null) {
            if (prefs.getBoolean(id, false)) return
            prefs.edit().putBoolean(id, true).apply()
        }
        if (positions.isNotEmpty()) currentItem = buildItem()
        val vg = RelativeLayout(act)
        vg.setBackgroundColor(ContextCompat.getColor(act, R.color.tooltip_dim))
        vg.setOnClickListener(TooltipClickListener(this, 1))
        (act.window.decorView as ViewGroup).addView(vg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container = vg
        if (builder.timeoutSeconds > 0) vg.postDelayed({ if (container === vg) hide() }, builder.timeoutSeconds * 1000L)
        anchorView.get()?.doOnLayout { it.post(TooltipLayoutTask(this)) }
    }

    fun hide() {
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
    }

    fun buildItem() = TooltipItem(positions.toList())

    // The container fills the window, so window coordinates are container coordinates.
    fun offsetX(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[0]

    fun offsetY(view: View): Int = IntArray(2).also { view.getLocationInWindow(it) }[1]

    fun screenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    /** The image of the pulsing copy: the anchor's own surface when so aligned. */
    fun anchorImage(view: View): Bitmap? =
        if (builder.alignment == AlignmentPosition.VIEW_SURFACE) view.drawToBitmap() else null

    inner class TooltipItem(val positions: List<TooltipPosition>) {
        var bounds = RectF()

        /** The message bubble, with its arrow under or over the anchor's centre. */
        fun createView(): View {
            val context = activity.get()!!
            val density = context.resources.displayMetrics.density
            val color = builder.backgroundColor ?: ContextCompat.getColor(context, R.color.tooltip_background)
            val message = TextView(context)
            message.text = builder.text
            message.setTextColor(builder.textColor ?: ContextCompat.getColor(context, R.color.tooltip_text))
            val pad = (12 * density).toInt()
            message.setPadding(pad, pad, pad, pad)
            message.background = GradientDrawable().apply { cornerRadius = 8 * density; setColor(color) }
            val bubble = LinearLayout(context)
            bubble.orientation = LinearLayout.VERTICAL
            val side = (16 * density).toInt()
            val messageParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            messageParams.setMargins(side, 0, side, 0)
            val arrow = View(context)
            arrow.rotation = 45f
            arrow.setBackgroundColor(color)
            val arrowParams = LinearLayout.LayoutParams(side, side)
            arrowParams.leftMargin = (bounds.centerX() - side / 2).toInt()
            when (positions[0]) {
                TooltipPosition.TOP -> {
                    messageParams.topMargin = -side / 2
                    bubble.addView(arrow, arrowParams)
                    bubble.addView(message, messageParams)
                }
                TooltipPosition.BOTTOM -> {
                    arrowParams.topMargin = -side / 2
                    bubble.addView(message, messageParams)
                    bubble.addView(arrow, arrowParams)
                }
                else -> bubble.addView(message, messageParams)
            }
            return bubble
        }
    }

    companion object {
        private const val PREFS = "tooltips"
    }
}

/** kind 0: the pulsing anchor copy, closes the bubble; kind 1: the dimmed outside, unless disabled. */
class TooltipClickListener(private val tooltip: TooltipController, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0 || !tooltip.outsideTouchDisabled) tooltip.hide()
    }
}
