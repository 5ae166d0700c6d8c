package databinding

import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/**
 * Views of R.layout.activity_install that InstallActivity looks up by hand and keeps.
 */
class ActivityInstallBinding(
    val root: ConstraintLayout,
    val installButton: MaterialButton,
    val backButton: ImageButton,
    val progressBar: ProgressBar,
    val textStep2: TextView
)
