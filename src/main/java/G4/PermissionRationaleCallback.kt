package G4

import android.app.Activity
import com.zipoapps.permissions.MultiplePermissionsRequester

/**
 * A rationale is due: the permissions are asked for again.
 */
class PermissionRationaleCallback(private val activity: Activity, private val requester: MultiplePermissionsRequester) :
    (MultiplePermissionsRequester) -> Unit {
    override fun invoke(r: MultiplePermissionsRequester) {
        requester.f()
    }
}
