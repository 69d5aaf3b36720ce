/*
 * Sends favorites-screen analytics through the inherited track method, pairing each FavoritesEvent
 * with an AnalyticsData payload built from the arguments; which events pass is left to the
 * ExemptEventFilter given to the base tracker.
 */
package app.analytics.favorites

import analytics.AnalyticsData
import analytics.filters.ExemptEventFilter
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker

class FavoritesAnalytics : AnalyticsTracker(ExemptEventFilter()) {
    // Appear
    fun trackAppear() = track(FavoritesEvent.APPEAR)

    // Loaded
    fun trackLoaded(placesCount: Int) {
        track(FavoritesEvent.LOADED, AnalyticsData().putNumber("placesCount", placesCount))
    }

    // Failed
    fun trackFailed(errorMessage: String, errorCode: Int) =
        track(FavoritesEvent.FAILED, AnalyticsData().withError(errorMessage, errorCode))

    // Place Click
    fun trackPlaceClick(placeName: String, placeId: String, placeIndex: Int) {
        // The payload key is placeID, not placeId, so reports must query that spelling; placeIndex
        // is sent as a number.
        track(
            FavoritesEvent.PLACE_CLICK,
            AnalyticsData(
                "placeName".toStringPair(placeName),
                "placeID".toStringPair(placeId),
                "placeIndex".toNumberPair(placeIndex)
            )
        )
    }
}
