/*
 * Records profile-screen analytics by sending one ProfileEvent per method, some with key/value
 * data built through toStringPair and toNumberPair. The base AnalyticsTracker is built with an
 * AllowListFilter over trackedEvents, which lists four events. Whether the other events sent here
 * reach analytics therefore depends on that filter.
 */
package app.profile.analytics

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import app.profile.ProfileColoredMenu

class ProfileAnalytics : AnalyticsTracker(AllowListFilter(trackedEvents)) {

    fun trackAppear() {
        track(ProfileEvent.APPEAR)
    }

    /**
     * Null place name or id are passed as they are to toStringPair. The key strings are sent
     * verbatim, so renaming one changes the event payload.
     */
    fun trackTappedOrder(placeName: String?, placeId: String?, orderPrice: String, orderId: String) {
        track(ProfileEvent.TAPPED_ORDER, AnalyticsData(
                "placeName".toStringPair(placeName),
                "placeID".toStringPair(placeId),
                "orderPrice".toStringPair(orderPrice),
                "orderID".toStringPair(orderId)
        ))
    }

    fun trackAuthAppear() {
        track(ProfileEvent.AUTH_APPEAR)
    }

    fun trackAuthLoaded() {
        track(ProfileEvent.AUTH_LOADED)
    }

    fun trackAuthLogin() {
        track(ProfileEvent.AUTH_LOGIN)
    }

    fun trackLoaded() {
        track(ProfileEvent.LOADED)
    }

    fun trackSupportChat() {
        track(ProfileEvent.SUPPORT_CHAT)
    }

    fun trackRules() {
        track(ProfileEvent.RULES)
    }

    fun trackOrders() {
        track(ProfileEvent.ORDERS)
    }

    fun trackLogout() {
        track(ProfileEvent.LOGOUT)
    }

    fun trackFailed(errorCode: Int, errorMessage: String) {
        // Starts from an empty AnalyticsData and lets withError add the message and code.
        track(ProfileEvent.FAILED, AnalyticsData().withError(errorMessage, errorCode))
    }

    fun trackRetry() {
        track(ProfileEvent.RETRY)
    }

    fun trackEditName() {
        track(ProfileEvent.EDIT_NAME)
    }

    fun trackEditPhoto() {
        track(ProfileEvent.EDIT_PHOTO)
    }

    fun trackEditEmail() {
        track(ProfileEvent.EDIT_EMAIL)
    }

    /**
     * The banner header is sent as a string, while its sort and position are sent as numbers.
     */
    fun trackAdTapped(banner: ProfileColoredMenu) {
        track(
                ProfileEvent.AD_TAPPED,
                AnalyticsData(
                        "bannerName".toStringPair(banner.header),
                        "bannerSort".toNumberPair(banner.sort),
                        "bannerPosition".toNumberPair(banner.position)
                )
        )
    }

    private companion object
}
