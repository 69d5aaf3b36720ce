/*
 * Passes account deletion screen events to AnalyticsTracker; each report method tracks one
 * AccountDeletionEvent constant. The tracker's allow-list filter is built from
 * AccountDeletionEvents.events, which holds only START.
 */
package app.accountdeletion.analytics

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker

internal class AccountDeletionAnalytics :
    AnalyticsTracker(AllowListFilter(AccountDeletionEvents.events)) {

    /**
     * The only method with a payload: withError adds the message and code to an empty
     * AnalyticsData, and the expression body returns whatever track returns.
     */
    fun reportFailure(errorCode: Int, errorMessage: String) =
        track(
            event = AccountDeletionEvent.FAILED,
            data = withError(AnalyticsData(), errorMessage, errorCode)
        )

    fun reportAccountDeleted() {
        track(AccountDeletionEvent.ACCOUNT_DELETED)
    }

    fun reportOtherTapped() {
        track(AccountDeletionEvent.OTHER_TAPPED)
    }

    fun reportOutOfZoneTapped() {
        track(AccountDeletionEvent.OUT_OF_ZONE_TAPPED)
    }

    fun reportClosed() {
        track(AccountDeletionEvent.CLOSED)
    }

    fun reportStart() {
        track(AccountDeletionEvent.START)
    }

    fun reportSlowDeliveryTapped() {
        track(AccountDeletionEvent.SLOW_DELIVERY_TAPPED)
    }
}
