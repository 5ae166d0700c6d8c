package filters

import android.view.View
import com.bradavo.miband6.viewmodels.FacesListViewModel

/**
 * "Cancel" (kind 0) and "Close" (kind 1) of the filter sheet: close it and keep the saved filter;
 * the sheet reads the saved filter again when it next opens.
 */
class CancelFilterListener(private val viewModel: FacesListViewModel, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        viewModel.filterDialog?.dismiss()
    }
}
