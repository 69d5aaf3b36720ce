/*
 * Lists the tab-bar analytics events and exposes each constant's event string as its
 * Labeled.TitledItem label.
 */
package app.analytics3

import app.common.Labeled

enum class TapbarEvent(private val eventName: String) : Labeled.TitledItem {
    TAP("Tapbar_Tap"),
    ORDER("Tapbar_Order"),
    BASKET("Tapbar_Checkout"),
    CREATE_ORDER("Tapbar_CreateOrder");

    override val label get() = eventName
}
