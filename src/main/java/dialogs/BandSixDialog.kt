package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.elrorel.miband.R

/**
 * The band 6 note shown before the pairing prompt; continue calls [onContinue].
 */
class BandSixDialog(context: Context, onContinue: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(context.getString(R.string.install_band_six_title))
        setMessage(context.getString(R.string.install_band_six_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.install_continue)) { _, _ -> onContinue() }
    }
}
