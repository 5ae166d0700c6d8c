package bluetooth

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AdapterAccess {
    /**
     * Whether the app may switch Bluetooth on itself: not from API 33 (enable() does nothing
     * there), and from API 31 only with BLUETOOTH_CONNECT granted.
     */
    @JvmStatic
    fun isAllowed(context: Context): Boolean = when {
        Build.VERSION.SDK_INT >= 33 -> false
        Build.VERSION.SDK_INT >= 31 ->
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        else -> true
    }
}
