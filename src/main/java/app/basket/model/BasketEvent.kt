/*
 * Declares a closed set of two parameterless basket events, each a singleton object compared by
 * identity.
 */
package app.basket.model

sealed class BasketEvent {
    object CheckFaraway : BasketEvent()
    object ShowRouteDistance : BasketEvent()
}
