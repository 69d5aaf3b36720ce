/*
 * Reports address-picker actions and verification outcomes through the inherited track method of
 * an AnalyticsTracker built with an ExemptEventFilter. Each method maps one call to one fixed enum
 * event, with no branching. Events tied to a map position or failure attach an AnalyticsData
 * payload, built by chaining put calls under fixed keys. Most events come from AddressPickerEvent;
 * one comes from AppMetricaEvent, whose label text is the same as AddressPickerEvent.OUT_DELIVERY.
 */
package addresspicker

import analytics.AnalyticsData
import analytics.filters.ExemptEventFilter
import app.analytics2.AnalyticsTracker

internal class AddressPickerAnalytics : AnalyticsTracker(ExemptEventFilter()) {

    /**
     * Tracks the AppMetricaEvent constant rather than the AddressPickerEvent one; its label text
     * is the same as OUT_DELIVERY's, but this call sends no coordinates.
     */
    fun trackAppMetricaOutDelivery() {
        track(AppMetricaEvent.APPMETRICA_OUT_DELIVERY)
    }

    fun trackAppear() {
        track(AddressPickerEvent.APPEAR)
    }

    fun trackBack() {
        track(AddressPickerEvent.BACK)
    }

    fun trackBorderLoaded() {
        track(AddressPickerEvent.BORDER_LOADED)
    }

    /**
     * Uses the same "city" key as trackVerified; here the city name is non-null, while
     * trackVerified accepts null.
     */
    fun trackConfirmAddress(latitude: Double, longitude: Double, cityName: String) {
        track(
            AddressPickerEvent.CONFIRM_ADDRESS,
            AnalyticsData()
                .putNumber("latitude", latitude)
                .putNumber("longitude", longitude)
                .putString("city", cityName)
        )
    }

    /**
     * Carries only the error text and code, with no coordinates, unlike trackFailedVerify.
     */
    fun trackFailed(error: String, errorCode: Int) {
        track(
            AddressPickerEvent.FAILED,
            AnalyticsData()
                .putString("error", error)
                .putNumber("errorCode", errorCode)
        )
    }

    fun trackFailedVerify(
        latitude: Double,
        longitude: Double,
        error: String,
        errorCode: Int
    ) {
        track(
            AddressPickerEvent.FAILED_VERIFY,
            AnalyticsData()
                .putNumber("latitude", latitude)
                .putNumber("longitude", longitude)
                .putString("error", error)
                .putNumber("errorCode", errorCode)
        )
    }

    fun trackFillAddress() {
        track(AddressPickerEvent.FILL_ADDRESS)
    }

    fun trackFillFind() {
        track(AddressPickerEvent.FILL_FIND)
    }

    fun trackLongDelivery(latitude: Double, longitude: Double) {
        track(
            AddressPickerEvent.LONG_DELIVERY,
            AnalyticsData()
                .putNumber("latitude", latitude)
                .putNumber("longitude", longitude)
        )
    }

    fun trackMyLocation() {
        track(AddressPickerEvent.MY_LOCATION)
    }

    fun trackOkDelivery(latitude: Double, longitude: Double) {
        track(
            AddressPickerEvent.OK_DELIVERY,
            AnalyticsData()
                .putNumber("latitude", latitude)
                .putNumber("longitude", longitude)
        )
    }

    /**
     * Same coordinate payload as trackOkDelivery and trackLongDelivery; only the event constant
     * tells the three outcomes apart.
     */
    fun trackOutDelivery(latitude: Double, longitude: Double) {
        track(
            AddressPickerEvent.OUT_DELIVERY,
            AnalyticsData()
                .putNumber("latitude", latitude)
                .putNumber("longitude", longitude)
        )
    }

    fun trackRetry() {
        track(AddressPickerEvent.RETRY)
    }

    /**
     * deliveryUnavailableReason, cityName and cityID are nullable and are handed to putString as
     * they are; deliveryAvailable goes in as a boolean under its own key.
     */
    fun trackVerified(
        latitude: Double,
        longitude: Double,
        deliveryAvailable: Boolean,
        deliveryUnavailableReason: String?,
        cityName: String?,
        cityID: String?
    ) {
        track(
            AddressPickerEvent.VERIFIED,
            AnalyticsData()
                .putNumber("latitude", latitude)
                .putNumber("longitude", longitude)
                .putBoolean("deliveryAvailable", deliveryAvailable)
                .putString("deliveryUnavailableReason", deliveryUnavailableReason)
                .putString("city", cityName)
                .putString("cityID", cityID)
        )
    }

    /**
     * Empty companion object with no members.
     */
    companion object
}
