package app.search.analytics

import filtering.EventFilter
import analytics3.CleverTapAnalytics
import app.common.Labeled
import logging.EventLogger

/**
 * Event filter for search analytics
 */
internal class SearchEventFilter : EventFilter() {

    /**
     * Matches filter
     *
     * @param event
     * @param provider
     * @return true if the event goes to the provider
     */
    override fun matches(event: Labeled, provider: EventLogger): Boolean {
        // Each tracking call that sends both a SearchEvent and a screen event has them split here.
        // Those providers that are CleverTapAnalytics get only the SearchEvent, and every other
        // provider gets only the screen event, so no provider receives both.
        return when (event) {
            // Search events are sent only to CleverTapAnalytics
            is SearchEvent -> provider is CleverTapAnalytics
            // Other events are sent everywhere except CleverTapAnalytics
            else -> provider !is CleverTapAnalytics
        }
    }
}
