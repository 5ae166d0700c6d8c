package sheet

import android.view.View
import com.bradavo.miband6.dialogs.DialogSheet

/** The close button of a bottom sheet (the menu sheet passes kind 2): dismisses the sheet. */
class SheetClickListener(private val sheet: DialogSheet, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        sheet.dismiss()
    }
}
