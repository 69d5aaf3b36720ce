package analytics.metrics

import app.common.Labeled
import logging.EventLogger

/**
 * Decides whether an event reaches a provider.
 */
interface MetricsTracker {
    fun isAllowed(event: Labeled, provider: EventLogger): Boolean

    /**
     * An event passes the combined tracker only when both trackers allow it.
     */
    fun combine(other: MetricsTracker): MetricsTracker = object : MetricsTracker {
        override fun isAllowed(event: Labeled, provider: EventLogger): Boolean =
            this@MetricsTracker.isAllowed(event, provider) && other.isAllowed(event, provider)
    }
}
