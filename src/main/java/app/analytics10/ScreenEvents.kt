/*
 * Creates one event of each ScreenEvent kind for a screen name, so callers reuse the same
 * instances for every report.
 */
package app.analytics10

class ScreenEvents(
    screenName: String,
) {
    val appearEvent = ScreenEvent.AppearEvent(screenName)
    val backEvent = ScreenEvent.BackEvent(screenName)
    val selectedEvent = ScreenEvent.SelectedEvent(screenName)
    val deselectedEvent = ScreenEvent.DeselectedEvent(screenName)
    val confirmedEvent = ScreenEvent.ConfirmedEvent(screenName)
    val enteredEvent = ScreenEvent.EnteredEvent(screenName)
}
