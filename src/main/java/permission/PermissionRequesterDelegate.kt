package permission

import androidx.fragment.app.Fragment
import app.location.permission.LocationPermissionCallback
import app.permission.LocationPermissionChecker
import vu.d_2
import zu.k_2

/**
 * Same as [PermissionRequester] but as a delegate
 */
class PermissionRequesterDelegate(
    fragment: Fragment,
    permissions: List<String>,
    extension: LocationPermissionCallback?,
    resultMapper: LocationPermissionChecker
) : d_2<Fragment, PermissionRequester> {

    /**
     * Built once, so every property read returns the same requester and registration happens when
     * the delegate is constructed.
     */
    private val requester = PermissionRequester(fragment, permissions, extension, resultMapper)

    /**
     * thisRef is ignored; the fragment given to the constructor is used.
     */
    override fun a(thisRef: Fragment, property: k_2<*>): PermissionRequester {
        return requester
    }
}
