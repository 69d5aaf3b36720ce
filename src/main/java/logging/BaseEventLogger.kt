/*
 * Filters each event, then runs the subclass hook and sends the label and the data as JSON to the
 * dispatcher under the tag.
 */
package logging

import analytics.AnalyticsData
import app.common.Labeled
import app.events3.EventDispatcher
import analytics.metrics.MetricsTracker

abstract class BaseEventLogger(private val logger: EventDispatcher) : EventLogger {

    private fun matchesFilter(event: Labeled, filter: MetricsTracker?): Boolean {
        // A null filter lets every event through; otherwise the tracker decides for this event and
        // this logger.
        return filter == null || filter.isAllowed(event, this)
    }

    override fun log(event: Labeled, data: AnalyticsData, filter: MetricsTracker?) {
        if (matchesFilter(event, filter)) {
            // The subclass hook runs before the dispatch.
            onEvent(event, data)
            logger.dispatch(tag, event.label, data.toJson())
        }
    }

    abstract fun onEvent(event: Labeled, data: AnalyticsData)
}
