/*
 * The events of a change choice: a selection carrying a nullable Int, or a single dismissal
 * object.
 */
package app.dorvera

sealed class ChangeEvent {
    class ChangeSelected(val change: Int?) : ChangeEvent()
    object ChangeDismissed : ChangeEvent()
}
