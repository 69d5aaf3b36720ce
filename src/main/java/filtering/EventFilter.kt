/*
 * Abstract event filter whose MetricsTracker isAllowed answer comes from the subclass's matches
 * for the same event and logger.
 */
package filtering

import analytics.metrics.MetricsTracker
import app.common.Labeled
import logging.EventLogger

/**
 * Base of the per-provider event filters.
 */
abstract class EventFilter : MetricsTracker {

    abstract fun matches(event: Labeled, provider: EventLogger): Boolean

    override fun isAllowed(event: Labeled, provider: EventLogger): Boolean = matches(event, provider)
}
