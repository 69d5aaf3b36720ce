/*
 * Sends invite-share screen events through AnalyticsTracker, whose AllowListFilter is built from
 * trackedEvents. Each public method hands exactly one fixed InviteShareEvent to track.
 */
package app.invite.share

import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker

class InviteShareAnalytics : AnalyticsTracker(
    AllowListFilter(trackedEvents)
) {

    fun trackScreenOpened() {
        track(InviteShareEvent.SHARE_SCREEN_OPENED)
    }

    fun trackInfoExpanded() {
        track(InviteShareEvent.SHARE_SCREEN_INFO_EXPANDED)
    }

    fun trackShareCanceled() {
        track(InviteShareEvent.SHARE_SCREEN_CANCELED)
    }

    fun trackInviteCanceled() {
        track(InviteShareEvent.SHARE_SCREEN_INVITE_CANCELED)
    }

}
