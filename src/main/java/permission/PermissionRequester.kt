package permission

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.location.permission.LocationPermissionCallback
import app.permission.LocationPermissionChecker

/**
 * Requests the given permissions and passes the result to [extension] and to the pending listener
 */
class PermissionRequester(
    fragment: Fragment,
    private val permissions: List<String>,
    private val extension: LocationPermissionCallback?,
    private val resultMapper: LocationPermissionChecker
) {
    private var pendingListener: ((Map<String, Boolean>) -> Unit)? = null
    /**
     * Registration runs in the constructor, so the requester must be created before the fragment
     * reaches CREATED.
     */
    private val launcher: ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
        ::onPermissionResult
    )

    /**
     * Launches the permission request. When the result arrives, [listener]
     * receives it mapped by [resultMapper].
     */
    fun request(listener: (isGranted: Boolean) -> Unit) {
        // A new request replaces any pending listener; only the latest caller receives the result.
        pendingListener = { grantResult ->
            val isGranted = resultMapper.hasLocationPermission(grantResult)
            listener(isGranted)
        }
        launcher.launch(permissions.toTypedArray())
    }

    private fun onPermissionResult(result: Map<String, @JvmSuppressWildcards Boolean>) {
        extension?.onPermissionResult(result)
        // extension sees every result, even with no pending listener; clearing afterwards makes
        // each listener fire at most once.
        pendingListener?.invoke(result)
        pendingListener = null
    }
}
