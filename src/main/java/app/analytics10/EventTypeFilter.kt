package app.analytics10

import app.common.Labeled
import logging.BaseEventLogger
import logging.EventLogger
import thirdparty.SelectiveEventLogger

class EventTypeFilter : BaseEventLogger() {
    /**
     * Compared by exact runtime class, so only these three event types reach a
     * SelectiveEventLogger.
     */
    private val eventTypes =
        listOf(
            ScreenEvent.AppearEvent::class,
            ScreenEvent.ConfirmedEvent::class,
            ScreenEvent.SelectedEvent::class,
        )

    override fun matchesFilter(event: Labeled, provider: EventLogger): Boolean {
        // Any other provider receives every event.
        if (provider !is SelectiveEventLogger) return true

        // This provider only receives the listed screen events
        return eventTypes.any { it == event::class }
    }
}
