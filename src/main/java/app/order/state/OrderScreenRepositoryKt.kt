/*
 * Returns the relay of the nearest ancestor fragment that implements
 * OrderScreenRepositoryProvider, starting from the parent rather than this fragment. Throws
 * IllegalStateException if there is none.
 */
package app.order.state

import androidx.fragment.app.Fragment

fun Fragment.findOrderInfoRelay(): OrderInfoRelay {
    var current = parentFragment
    while (current != null) {
        if (current is OrderScreenRepositoryProvider) {
            break
        }
        current = current.parentFragment
    }

    val provider = current as? OrderScreenRepositoryProvider
        ?: throw IllegalStateException("Can't find OrderScreenRepositoryProvider")

    return provider.orderInfoRelay
}
