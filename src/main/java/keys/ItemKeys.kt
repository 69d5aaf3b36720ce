package keys

import app.di3.AnalyticsDependencies

/** The basket items analytics key, by the name the screen definitions use. */
object ItemKeys {
    val itemsService get() = AnalyticsDependencies.BASKET_ANALYTICS_SENDER
}
