package logging

import analytics.AnalyticsData
import app.common.Labeled
import app.metrics.MetricsTracker

interface EventLogger {
    /**
     * BaseEventLogger sends this tag to the dispatcher along with every event that passes the
     * filter.
     */
    fun getTag(): String
    fun log(event: Labeled, data: AnalyticsData, filter: MetricsTracker?)
}
