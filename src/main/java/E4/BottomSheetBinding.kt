/*
 * Inflates the install progress sheet with no parent and looks up each view once, so callers use
 * these fields instead of repeated findViewById calls on root.
 */
package E4

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.bradavo.miband6.R

/**
 * Views of R.layout.bottom_sheet, the install progress sheet, bound by hand.
 */
class BottomSheetBinding private constructor(val root: View) {
    /**
     * Each lookup ends in !!, so a layout without one of these ids throws at construction rather
     * than when the view is first used.
     */
    val progressDetail: TextView = root.findViewById(R.id.progress_detail)!!
    val progressBar: TextRoundCornerProgressBar = root.findViewById(R.id.progress_bar)!!
    val logButton: View = root.findViewById(R.id.log_button)!!
    val retryButton: View = root.findViewById(R.id.retry_button)!!
    val closeButton: View = root.findViewById(R.id.close_button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = BottomSheetBinding(inflater.inflate(R.layout.bottom_sheet, null, false))
    }
}
