/*
 * Sets a TransitionAnimation's four resources on the transaction, returning it for chaining.
 */
package app.navigation4

import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.applyTransition(animation: TransitionAnimation) : FragmentTransaction {
    return setCustomAnimations(
        animation.enter,
        animation.exit,
        animation.popEnter,
        animation.popExit
    )
}
