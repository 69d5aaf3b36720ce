/*
 * Reports card-order screen events through the inherited tracker, which checks each event against
 * the allow list of both events.
 */
package cardorder

import analytics.AnalyticsData
import analytics.toBooleanPair
import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker

class CardOrderViewModel : AnalyticsTracker(AllowListFilter(cardOrderEvents)) {
    fun start() {
        track(CardOrderEvent.START)
    }

    fun sendCardSaved(isCardSaved: Boolean) {
        // Sends the saved-card flag with the event under the key saveCard.
        track(CardOrderEvent.SEND, AnalyticsData("saveCard".toBooleanPair(isCardSaved)))
    }

    private companion object
}
