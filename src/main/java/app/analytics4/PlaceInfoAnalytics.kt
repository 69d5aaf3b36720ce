/*
 * Logs place-info screen events by passing a fixed PlaceInfoEvent constant to the inherited track
 * method, on a base tracker built with an ExemptEventFilter.
 */
package app.analytics4

import analytics.filters.ExemptEventFilter
import app.analytics2.AnalyticsTracker

class PlaceInfoAnalytics : AnalyticsTracker(ExemptEventFilter()) {

    fun logAppear() {
        track(PlaceInfoEvent.APPEAR)
    }

    fun logBack() {
        track(PlaceInfoEvent.BACK)
    }

    fun logLike() {
        track(PlaceInfoEvent.LIKE)
    }

    /**
     * Only the LIKE_FAILED constant reaches track; errorMessage and code are accepted but not
     * included in it.
     */
    fun logLikeFailed(errorMessage: String, code: Int) {
        track(PlaceInfoEvent.LIKE_FAILED)
    }

    fun logLikeSuccess() {
        track(PlaceInfoEvent.LIKE_SUCCESS)
    }

    fun logShare() {
        track(PlaceInfoEvent.SHARE)
    }
}
