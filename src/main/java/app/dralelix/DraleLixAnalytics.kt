package app.dralelix

import analytics.filters.ExemptEventFilter
import app.analytics2.AnalyticsTracker

/**
 * Each method sends one DraleLixEvent with no extra data.
 */
class DraleLixAnalytics : AnalyticsTracker(ExemptEventFilter()) {

    fun logAppear() {
        track(DraleLixEvent.APPEAR)
    }

    fun logBack() {
        track(DraleLixEvent.BACK)
    }

    fun logDone() {
        track(DraleLixEvent.DONE)
    }
}
