/*
 * Adapts the requester's granted callback to the handler: the requester argument is ignored and
 * onPermissionsGranted runs, which calls installWatchFace again.
 */
package G4

import I4.PermissionsCallbackHandler
import com.zipoapps.permissions.MultiplePermissionsRequester

/**
 * Permissions granted (kind 0): the handler resumes the install.
 */
class PermissionGrantedCallback(private val handler: PermissionsCallbackHandler, private val kind: Int) :
    (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) {
        handler.onPermissionsGranted()
    }
}
