/*
 * Contract for loggers: a tag and a log call that takes an optional filter.
 */
package logging

import analytics.AnalyticsData
import app.common.Labeled
import analytics.metrics.MetricsTracker

interface EventLogger {
    val tag: String
    fun log(event: Labeled, data: AnalyticsData, filter: MetricsTracker?)
}
