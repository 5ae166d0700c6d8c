/*
 * Inflates dialog_install_progress with no parent and finds its views once; the private
 * constructor leaves inflate as the only way to build it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.elrorel.miband.R

/**
 * Views of R.layout.dialog_install_progress, bound by hand.
 */
class DialogInstallProgressBinding private constructor(val root: View) {
    /**
     * The !! makes a layout without this id fail here rather than at first use.
     */
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)!!
    val cancelButton: View = root.findViewById(R.id.cancel_button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            DialogInstallProgressBinding(inflater.inflate(R.layout.dialog_install_progress, null, false))
    }
}
