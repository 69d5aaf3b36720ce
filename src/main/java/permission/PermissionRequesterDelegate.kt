/*
 * Exposes one PermissionRequester as a read-only property delegate on a Fragment. The requester,
 * and therefore its result launcher, is created when the delegate is constructed. Every property
 * read returns that same instance, whatever thisRef is.
 */
package permission

import androidx.fragment.app.Fragment
import app.location.permission.LocationPermissionCallback
import app.permission.LocationPermissionChecker
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Same as [PermissionRequester] but as a delegate
 */
class PermissionRequesterDelegate(
    fragment: Fragment,
    permissions: List<String>,
    extension: LocationPermissionCallback?,
    resultMapper: LocationPermissionChecker
) : ReadOnlyProperty<Fragment, PermissionRequester> {

    private val requester = PermissionRequester(fragment, permissions, extension, resultMapper)

    override fun getValue(thisRef: Fragment, property: KProperty<*>): PermissionRequester {
        return requester
    }
}
