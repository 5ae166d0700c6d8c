package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A question whose [confirmText] button calls [onConfirm]; cancel just closes it.
 */
class ConfirmationDialog(
    context: Context,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit
) : AlertDialog(context) {
    init {
        setTitle(title)
        setMessage(message)
        setButton(BUTTON_POSITIVE, confirmText) { _, _ -> onConfirm() }
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> }
    }
}
