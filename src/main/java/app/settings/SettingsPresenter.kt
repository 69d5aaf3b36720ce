/*
 * Reports settings changes as analytics events through AnalyticsTracker, built with an
 * ExemptEventFilter. Each setter sends one named key-value pair.
 */
package app.settings

import analytics.filters.ExemptEventFilter
import analytics.toBooleanPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker

class SettingsPresenter : AnalyticsTracker(ExemptEventFilter()) {

    private companion object

    fun setCity(citName: String) {
        trackEvents(
            "city".toStringPair(citName)
        )
    }

    fun setDeviceHasGps(hasGps: Boolean) {
        trackEvents(
            "device_has_gps".toBooleanPair(hasGps)
        )
    }
}
