package filters

import android.view.View
import com.bradavo.miband6.R

/** A chip of the filter sheet: each tap toggles its "selected" tag and background. */
object ChipListener : View.OnClickListener {
    override fun onClick(chip: View) {
        if (chip.tag == "selected") {
            chip.tag = null
            chip.setBackgroundResource(R.drawable.chip_unselected)
        } else {
            chip.tag = "selected"
            chip.setBackgroundResource(R.drawable.chip_selected)
        }
    }
}
