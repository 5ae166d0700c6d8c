/*
 * Inflates the bonding-failed sheet unattached and keeps its one retry button; if the layout lacks
 * retry_button, the !! throws when the binding is made.
 */
package E4

import android.view.LayoutInflater
import android.view.View
import com.bradavo.miband6.R

/**
 * Views of R.layout.bottom_sheet_failed_data, the bonding-failed sheet, bound by hand.
 */
class BottomSheetFailedDataBinding private constructor(val root: View) {
    val retryButton: View = root.findViewById(R.id.retry_button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            BottomSheetFailedDataBinding(inflater.inflate(R.layout.bottom_sheet_failed_data, null, false))
    }
}
