/*
 * Decides, per provider, whether an event is delivered: a SelectiveEventLogger gets only a few
 * screen event types, and every other provider gets every event.
 */
package app.analytics10

import app.common.Labeled
import filtering.EventFilter
import logging.EventLogger
import analytics3.CleverTapAnalytics as SelectiveEventLogger

class EventTypeFilter : EventFilter() {
    /**
     * Matched by exact class, so BackEvent, DeselectedEvent, EnteredEvent and non-screen events
     * are refused.
     */
    private val eventTypes =
        listOf(
            ScreenEvent.AppearEvent::class,
            ScreenEvent.ConfirmedEvent::class,
            ScreenEvent.SelectedEvent::class,
        )

    override fun matches(event: Labeled, provider: EventLogger): Boolean {
        if (provider !is SelectiveEventLogger) return true

        // This provider only receives the listed screen events
        return eventTypes.any { it == event::class }
    }
}
