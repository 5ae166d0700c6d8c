package dialogs

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elrorel.miband.R

/**
 * Asks for the band's encryption key, stores it in "installer_prefs" under "encryption_key" and
 * then calls [onDone]. An empty entry stores nothing.
 */
class EncryptionKeyDialog(context: Context, onDone: () -> Unit) : AlertDialog(context) {
    private val input = EditText(context).apply { setHint(R.string.install_encryption_key_hint) }

    init {
        setTitle(context.getString(R.string.install_encryption_key_title))
        setView(input)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            val key = input.text.toString().trim()
            if (key.isNotEmpty()) {
                context.getSharedPreferences("installer_prefs", Context.MODE_PRIVATE).edit()
                    .putString("encryption_key", key).apply()
                onDone()
            }
        }
    }
}
