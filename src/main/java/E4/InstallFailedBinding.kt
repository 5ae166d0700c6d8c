package E4

import android.view.LayoutInflater
import android.view.View
import com.bradavo.miband6.R

/**
 * Views of R.layout.install_failed, the install-failed sheet, bound by hand.
 */
class InstallFailedBinding private constructor(val root: View) {
    val retryButton: View = root.findViewById(R.id.retry_button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = InstallFailedBinding(inflater.inflate(R.layout.install_failed, null, false))
    }
}
