/*
 * Walks up from the parent fragment to the nearest PlaceChainNavigatorProvider and returns its
 * relay, throwing IllegalStateException if none exists.
 */
package app.place.chain

import androidx.fragment.app.Fragment

fun Fragment.findPlaceChainNavigator(): PlaceIdRelay {
    var parent: Fragment? = parentFragment
    while (parent != null && parent !is PlaceChainNavigatorProvider) {
        parent = parent.parentFragment
    }

    check(parent is PlaceChainNavigatorProvider) { "Can't find PlaceChainNavigatorProvider" }

    return parent.placeIdRelay
}
