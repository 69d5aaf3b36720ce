package analytics.filters

import analytics3.AppMetricaAnalytics
import app.basket.option.BasketOption
import app.common.Labeled
import filtering.EventFilter
import logging.EventLogger

/**
 * Sends primary BasketOption events only to AppMetrica and secondary ones to every provider;
 * all other events go to every provider except AppMetrica.
 */
class ScreenProviderFilter : EventFilter() {
    override fun matches(event: Labeled, provider: EventLogger): Boolean {
        return if (event is BasketOption) {
            // No else branch: this when compiles only while these two subtypes cover every
            // BasketOption, so any new subtype must be routed here.
            when (event) {
                is BasketOption.BasketOptionPrimary -> provider is AppMetricaAnalytics
                is BasketOption.BasketOptionSecondary -> true
            }
        } else {
            provider !is AppMetricaAnalytics
        }
    }
}
