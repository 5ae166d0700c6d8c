package extensions

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows [text] in a snackbar on this view, with the [icon] before it.
 */
fun View.showSnackbar(@DrawableRes icon: Int, text: String) {
    val snackbar = Snackbar.make(this, text, Snackbar.LENGTH_LONG)
    val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
    textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    textView.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
    snackbar.show()
}
