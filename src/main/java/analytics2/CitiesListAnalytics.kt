/*
 * Sends the city list screen's four analytics events through the inherited track method.
 * Appearance carries the picker source's analyticsName, and a city choice carries its name and id.
 * The tracker is built with an ExemptEventFilter.
 */
package analytics2

import analytics.AnalyticsData
import analytics.filters.ExemptEventFilter
import app.analytics2.AnalyticsTracker
import ui.locationpicker.LocationSource

class CitiesListAnalytics : AnalyticsTracker(ExemptEventFilter()) {

    companion object

    fun trackAppear(source: LocationSource) {
        track(
            CitiesListEvent.CITIES_LIST_APPEAR,
            AnalyticsData().putString("source", source.analyticsName)
        )
    }

    fun trackBack() {
        track(CitiesListEvent.CITIES_LIST_BACK)
    }

    /**
     * The city name and id go under separate keys, city and cityID, in one AnalyticsData.
     */
    fun trackCityChosen(cityName: String, cityId: String) {
        track(
            CitiesListEvent.CITIES_LIST_CHOSEN,
            AnalyticsData()
                .putString("city", cityName)
                .putString("cityID", cityId)
        )
    }

    fun trackLoaded() {
        track(CitiesListEvent.CITIES_LIST_LOADED)
    }

}
