package analytics.filters

import analytics3.CleverTapAnalytics
import app.common.Labeled
import filtering.EventFilter
import logging.EventLogger

/**
 * Lets only ValueItem events through to CleverTap; other providers get every event.
 */
class ExemptEventFilter : EventFilter() {
    override fun matches(event: Labeled, provider: EventLogger): Boolean {
        // ValueItem events pass for all providers. Nothing else reaches CleverTap.
        return event is Labeled.ValueItem || provider !is CleverTapAnalytics
    }
}
