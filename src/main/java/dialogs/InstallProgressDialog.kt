package dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import databinding.DialogInstallProgressBinding

/**
 * Shows the transfer progress (binding.progressBar, 0 to 100); its cancel button calls [onCancel].
 */
class InstallProgressDialog(context: Context, onCancel: () -> Unit) : AppCompatDialog(context) {
    val binding = DialogInstallProgressBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        binding.cancelButton.setOnClickListener { onCancel() }
    }
}
