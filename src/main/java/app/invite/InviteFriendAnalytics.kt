/*
 * Tracks invite shares: the filter allows SHARE_SCREEN_SHARED, the event trackShare sends, with
 * appName as the channel.
 */
package app.invite

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toStringPair
import app.analytics2.AnalyticsTracker

class InviteFriendAnalytics : AnalyticsTracker(
    AllowListFilter(InviteEvent.SHARE_SCREEN_SHARED)
) {

    fun trackShare(appName: String) =
        track(InviteEvent.SHARE_SCREEN_SHARED, AnalyticsData("channel".toStringPair(appName)))

    private companion object
}
