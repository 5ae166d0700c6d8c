package filters

import android.view.View
import com.bradavo.miband6.viewmodels.FacesListViewModel
import com.google.android.material.radiobutton.MaterialRadioButton

/** Sort sheet: saves "sorting" = 1 (by downloads), reloads the list and closes the sheet. */
class SortByDownloadsListener(
    private val date: MaterialRadioButton,
    private val viewModel: FacesListViewModel,
    private val downloads: MaterialRadioButton,
) : View.OnClickListener {
    override fun onClick(v: View) {
        downloads.isChecked = true
        date.isChecked = false
        viewModel.sharedPrefsStore.putInt("sorting", 1)
        viewModel.refresh()
        viewModel.sortDialog?.dismiss()
    }
}
