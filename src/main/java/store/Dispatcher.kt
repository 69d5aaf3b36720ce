/*
 * Lets any code hand an action to a store; PaymentStore implements it.
 */
package store

import cardsync.Action

fun interface Dispatcher {
    fun dispatch(action: Action)
}
