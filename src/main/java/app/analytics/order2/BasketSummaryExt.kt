package app.analytics.order2

import app.basket2.BasketSummary

/** A basket is ordered for one person: the basket keeps no guest count. */
internal val BasketSummary.personsCount: Int get() = 1
