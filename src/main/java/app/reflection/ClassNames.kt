/*
 * Holds the canonical names of two event classes, read once on first access; a null canonical name
 * would make the as String cast throw.
 */
package app.reflection

import auth.flow.AuthorizationEvent
import app.checkout.state.CheckoutEvent

object ClassNames {
    val authorizationEventClassName: String = AuthorizationEvent::class.java.canonicalName as String
    val checkoutEventClassName: String = CheckoutEvent::class.java.canonicalName as String
}
