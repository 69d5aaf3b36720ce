/*
 * Maps each GalleNex UI callback to one GalleNexEvent and passes it to the inherited track. The
 * AllowListFilter built from the events list decides which events are recorded, and that list
 * holds START alone.
 */
package app.gallenex

import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker

class GalleNexPresenter : AnalyticsTracker(
    filter = AllowListFilter(events)
) {

    fun onBackPressed() {
        track(GalleNexEvent.BACK_PRESSED)
    }

    fun onDataAgreementClicked() {
        track(GalleNexEvent.DATA_AGREEMENT_CLICKED)
    }

    fun onStart() {
        track(GalleNexEvent.START)
    }

    fun onPrivacyPolicyClicked() {
        track(GalleNexEvent.PRIVACY_POLICY_CLICKED)
    }

    fun onRulesClicked() {
        track(GalleNexEvent.RULES_CLICKED)
    }

    fun onRulesDeliveryClicked() {
        track(GalleNexEvent.RULES_DELIVERY_CLICKED)
    }

    fun onUserAgreementClicked() {
        track(GalleNexEvent.USER_AGREEMENT_CLICKED)
    }
}
