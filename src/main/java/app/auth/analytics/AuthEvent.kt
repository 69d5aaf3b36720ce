/*
 * Sign-up and sign-in events, usable both as labeled items and as primary basket options.
 */
package app.auth.analytics

import app.basket.option.BasketOption
import app.common.Labeled

enum class AuthEvent(
    private val eventName: String
) : Labeled.TitledItem, BasketOption.BasketOptionPrimary {

    SIGNED_UP("SignedUp"),
    AUTHENTICATED("Authenticated");

    override val label: String = eventName
}
