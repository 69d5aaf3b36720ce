/*
 * Walks up parent fragments to the nearest PlaceContainerNavigator, skipping the fragment itself,
 * and throws IllegalStateException if none exists.
 */
package place

import androidx.fragment.app.Fragment

fun Fragment.findNavigator(): PlaceContainerNavigator {
    var parent = parentFragment
    while (parent != null && parent !is PlaceContainerNavigator) {
        parent = parent.parentFragment
    }
    check(parent is PlaceContainerNavigator) { "Can't find PlaceContainerNavigator" }
    return parent
}
