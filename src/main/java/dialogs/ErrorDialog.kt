package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * An error message with one button that calls [onConfirm].
 */
class ErrorDialog(context: Context, title: String, message: String, onConfirm: () -> Unit) : AlertDialog(context) {
    init {
        setTitle(title)
        setMessage(message)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ -> onConfirm() }
    }
}
