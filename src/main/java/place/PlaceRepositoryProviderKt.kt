/*
 * Walks up parent fragments to the nearest PlaceRepositoryProvider, not checking the fragment
 * itself, and returns its repository. It throws IllegalStateException if no ancestor provides one.
 */
package place

import androidx.fragment.app.Fragment

fun Fragment.findPlaceRepository(): PlaceRepository {
    var parent = parentFragment
    while (parent != null && parent !is PlaceRepositoryProvider) {
        parent = parent.parentFragment
    }
    check(parent is PlaceRepositoryProvider) { "Can't find PlaceRepositoryProvider" }
    return parent.placeRepository
}
