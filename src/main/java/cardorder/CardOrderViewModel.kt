package cardorder

import analytics.AnalyticsData
import analytics.analyticsParam
import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker

class CardOrderViewModel : AnalyticsTracker<CardOrderEvent>(AllowListFilter(cardOrderEvents)) {
    fun start() {
        track(CardOrderEvent.START)
    }

    fun sendCardSaved(isCardSaved: Boolean) {
        // SEND carries a saveCard parameter holding whether the card was saved.
        track(CardOrderEvent.SEND, AnalyticsData(analyticsParam("saveCard", isCardSaved)))
    }

    private companion object
}
