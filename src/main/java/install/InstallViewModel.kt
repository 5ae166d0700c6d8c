package install

import androidx.lifecycle.ViewModel

/**
 * View model of InstallActivity. The screen declares it and keeps no state in it.
 */
class InstallViewModel : ViewModel()
