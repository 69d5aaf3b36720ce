/*
 * Sends analytics for the far-away-address popup: its appearance and its yes and no answers. Each
 * event goes through the base tracker with the distance attached under one key, and the tracker's
 * filter is built from the list in FarawayEvents.
 */
package analytics.faraway

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toNumberPair
import app.analytics2.AnalyticsTracker

/**
 * Трекер аналитики попапа «адрес далеко».
 *
 */
class FarawayAnalyticsTracker : AnalyticsTracker(AllowListFilter(FarawayEvents.events)) {
    fun trackStart(distance: Int) {
        track(FarawayEvent.FARAWAY_SCREEN_START, AnalyticsData(toNumberPair(DISTANCE, distance)))
    }

    fun trackYesClicked(distance: Int) {
        track(FarawayEvent.FARAWAY_SCREEN_YES_CLICKED, AnalyticsData(toNumberPair(DISTANCE, distance)))
    }

    fun trackNoClicked(distance: Int) {
        track(FarawayEvent.FARAWAY_SCREEN_NO_CLICKED, AnalyticsData(toNumberPair(DISTANCE, distance)))
    }

    private companion object {
        /**
         * Key under which every event here sends the distance.
         */
        const val DISTANCE = "distance"
    }
}
