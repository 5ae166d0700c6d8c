package dialogs

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.elrorel.miband.R

/**
 * Shown while the band is being connected and bonded; the install broadcasts close it.
 */
class BondingDialog(context: Context) : AlertDialog(context) {
    init {
        setTitle(context.getString(R.string.install_bonding))
        setView(ProgressBar(context))
        setCancelable(false)
    }
}
