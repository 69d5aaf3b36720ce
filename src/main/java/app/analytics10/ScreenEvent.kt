/*
 * Labels screen analytics events as the screen name, an underscore and the action name; for
 * example, EnteredEvent("PlaceScreen_TextOrder") yields PlaceScreen_TextOrder_Entered. Each
 * subclass fixes its action, and EventTypeFilter tells events apart by these classes.
 */
package app.analytics10

import app.common.Labeled

sealed class ScreenEvent(
    private val screenName: String,
    private val eventName: String,
) : Labeled.TitledItem {
    override val label: String
        get() = screenName + "_" + eventName

    class AppearEvent(screenName: String) : ScreenEvent(screenName, "Appear")

    class BackEvent(screenName: String) : ScreenEvent(screenName, "Back")

    class SelectedEvent(screenName: String) : ScreenEvent(screenName, "Selected")

    class DeselectedEvent(screenName: String) : ScreenEvent(screenName, "Deselected")

    class ConfirmedEvent(screenName: String) : ScreenEvent(screenName, "Confirmed")

    class EnteredEvent(screenName: String) : ScreenEvent(screenName, "Entered")
}
