/*
 * Header action choices are none, a phone call or a location, and for NoOrderAction the empty text
 * hides the call view.
 */
package app.order3

import android.location.Location

sealed class OrderAction(val text: String) {
    object NoOrderAction : OrderAction("")
    class PhoneOrderAction(
        text: String,
        val phone: String,
        val id: String?,
    ) : OrderAction(text)

    class LocationOrderAction(
        text: String,
        val location: Location,
    ) : OrderAction(text)
}
