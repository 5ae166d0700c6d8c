package filters

import android.view.View
import com.bradavo.miband6.viewmodels.FacesListViewModel
import com.google.android.material.radiobutton.MaterialRadioButton

/** Sort sheet: saves "sorting" = 0 (by date), reloads the list and closes the sheet. */
class SortByDateListener(
    private val date: MaterialRadioButton,
    private val viewModel: FacesListViewModel,
    private val downloads: MaterialRadioButton,
) : View.OnClickListener {
    override fun onClick(v: View) {
        date.isChecked = true
        downloads.isChecked = false
        viewModel.sharedPrefsStore.putInt("sorting", 0)
        viewModel.refresh()
        viewModel.sortDialog?.dismiss()
    }
}
