/*
 * Sealed category markers with three singleton variants: button, system, screen.
 */
package app.analytics.category

sealed class EventCategory {
    object ButtonCategory : EventCategory()
    object SystemCategory : EventCategory()
    object ScreenCategory : EventCategory()
}
