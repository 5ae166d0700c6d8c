/*
 * Lays out a tooltip as a deferred task inside the controller's container, positioned around an
 * anchor view. If no position is set, it picks top or bottom from where the anchor sits on screen
 * and rebuilds the current item. It hides the tooltip when the anchor offsets are negative or both
 * zero. Otherwise it adds a pulsing copy of the anchor's image at the anchor's offset. It then
 * places the item's view using RelativeLayout rules and margins chosen from the first position,
 * and adds it with a scale-in animation.
 */
package app.tooltip

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

class TooltipLayoutTask(private val tooltip: TooltipController) : Runnable {

    override fun run() {
        // Expects the anchor and the activity to still be reachable; a cleared weak reference
        // throws here.
        val view = tooltip.anchorView.get()!!

        if (tooltip.positions.isEmpty()) {
            val act = tooltip.activity.get()!!
            val wm = act.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            val height = size.y
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val topValue = location[1]
            // The anchor's top is compared with half the screen height. For height 2000 and top
            // 600, 1000 > 600 gives TOP; a top of 1200 gives BOTTOM.
            tooltip.positions.add(if (height / 2 > topValue) TooltipController.TooltipPosition.TOP else TooltipController.TooltipPosition.BOTTOM)
            tooltip.currentItem = tooltip.buildItem()
        }

        // if offset is invalid or zero, hide tooltip
        if (tooltip.offsetX(view) < 0 || tooltip.offsetY(view) < 0 || tooltip.offsetX(view) == 0 && tooltip.offsetY(view) == 0) {
            // Returns before any view is added, so a hidden tooltip leaves the container
            // untouched.
            tooltip.hide()
            return
        }

        val vg = tooltip.container
        val activity = tooltip.activity.get()!!

        // layout icon
        val icon = ImageView(activity)
        icon.setImageBitmap(tooltip.anchorImage(view))
        // Tapping the anchor copy passes index 0 to the click listener.
        icon.setOnClickListener(TooltipClickListener(
            tooltip,
            0
        )
        )
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        // The right margin keeps the icon exactly as wide as the anchor. For screen width 1080,
        // offsetX 100 and width 200, the right margin is 780.
        params.setMargins(
            tooltip.offsetX(view),
            tooltip.offsetY(view),
            tooltip.screenWidth(tooltip.activity.get()!!) - (tooltip.offsetX(view) + view.width),
            0
        )
        // The pulse grows the icon to 105% and reverses back without end. Each half-cycle lasts
        // pulseDuration milliseconds.
        if (vg != null) {
            val pulse1 = PropertyValuesHolder.ofFloat("scaleX", 1.05f)
            val pulse2 = PropertyValuesHolder.ofFloat("scaleY", 1.05f)
            val animator = ObjectAnimator.ofPropertyValuesHolder(icon, pulse1, pulse2)
            animator.duration = tooltip.pulseDuration.toLong()
            animator.startDelay = 0
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
            vg.addView(icon, params)
        }

        // add tooltip view to our layout
        val item = tooltip.currentItem!!
        val vg2 = tooltip.container

        val params2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the first position is used for placement.
        when (item.positions[0]) {
            TooltipController.TooltipPosition.LEFT -> {
                params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                // whether the anchor lies in the upper half of the screen
                val actx = tooltip.activity.get()!!
                val wm = actx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                val height = size.y
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val topValue = location[1]
                if (height / 2 > topValue) {
                    // Anchor in the upper half: the tooltip starts just right of the anchor, with
                    // its top aligned to the anchor's top.
                    params2.setMargins(
                        tooltip.offsetX(view) + view.width,
                        tooltip.offsetY(view),
                        0,
                        0
                    )
                    params2.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                } else {
                    // Anchor in the lower half: the bottom margin aligns the tooltip's bottom with
                    // the anchor's bottom. For screen height 2000, offsetY 1500 and height 100,
                    // that margin is 400.
                    params2.setMargins(
                        tooltip.offsetX(view) + view.width,
                        0,
                        0,
                        tooltip.screenHeight(tooltip.activity.get()!!) - tooltip.offsetY(view) - view.height
                    )
                    params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
            TooltipController.TooltipPosition.RIGHT -> {
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // whether the anchor lies in the upper half of the screen
                val actx = tooltip.activity.get()!!
                val wm = actx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                val height = size.y
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val topValue = location[1]
                if (height / 2 > topValue) {
                    // The right margin ends the tooltip at the anchor's left edge. For screen
                    // width 1080 and offsetX 700, the margin is 380.
                    params2.setMargins(
                        0,
                        tooltip.offsetY(view),
                        tooltip.screenWidth(tooltip.activity.get()!!) - tooltip.offsetX(view),
                        0
                    )
                    params2.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                } else {
                    params2.setMargins(
                        0,
                        0,
                        tooltip.screenWidth(tooltip.activity.get()!!) - tooltip.offsetX(view),
                        tooltip.screenHeight(tooltip.activity.get()!!) - tooltip.offsetY(view) - view.height
                    )
                    params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
            }
            TooltipController.TooltipPosition.TOP -> {
                params2.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                val actx = tooltip.activity.get()!!
                val wm = actx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                val width = size.x
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val width1 = width / 2
                // The top margin puts the tooltip right under the anchor. For offsetY 300 and
                // height 120, the top margin is 420.
                params2.setMargins(0, tooltip.offsetY(view) + view.height, 0, 0)
            }
            TooltipController.TooltipPosition.BOTTOM -> {
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                val actx = tooltip.activity.get()!!
                val wm = actx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                val width = size.x
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val width2 = width / 2
                // The tooltip's bottom sits 40 px above the anchor's top. For screen height 2000
                // and offsetY 1500, the margin is 540, so the bottom edge is at 1460.
                params2.setMargins(
                    0,
                    0,
                    0,
                    tooltip.screenHeight(tooltip.activity.get()!!) - tooltip.offsetY(view) + 40
                )
            }
        }
        val bounds = RectF(
            tooltip.offsetX(view).toFloat(),
            tooltip.offsetY(view).toFloat(),
            (tooltip.offsetX(view) + view.width).toFloat(),
            (tooltip.offsetY(view) + view.height).toFloat()
        )
        // The anchor bounds are handed to the item before createView, so the view is built with
        // them.
        item.bounds = bounds
        val v = item.createView()
        // A fresh id keeps the view distinct from others in the container.
        v.id = View.generateViewId()

        val duration = tooltip.showDuration

        // animation
        val anim = ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // The scale grows from the view's centre, and fillAfter keeps it at full size once
        // showDuration ends.
        anim.fillAfter = true
        anim.startOffset = 0
        anim.duration = duration.toLong()
        // With no container, the view is built but neither animated nor added.
        if (vg2 != null) {
            v.startAnimation(anim)
            vg2.addView(v, params2)
        }
    }
}
