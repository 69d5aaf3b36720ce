/*
 * Lists the far-away-address popup events, each exposing its analytics event name as the label
 * that Labeled.TitledItem requires.
 */
package analytics.faraway

import app.common.Labeled

enum class FarawayEvent(private val eventName: String) : Labeled.TitledItem {

    FARAWAY_SCREEN_START("PopupAddressFarAway_Appear"),
    FARAWAY_SCREEN_YES_CLICKED("PopupAddressFarAway_Yes"),
    FARAWAY_SCREEN_NO_CLICKED("PopupAddressFarAway_No");

    override val label: String get() = eventName
}
