/*
 * Fans each analytics event out to every registered EventLogger, together with a pass flag from a
 * FilterGate built around the combined tracker. Builder collects loggers and merges trackers with
 * combine, and build passes both to the private constructor.
 */
package app.events2

import analytics.AnalyticsData
import analytics.metrics.FilterGate
import analytics.metrics.MetricsTracker
import app.common.Labeled
import logging.EventLogger

class EventBus private constructor(
    private val providers: List<EventLogger>,
    filter: MetricsTracker?
) {
    private val globalFilter = FilterGate(filter)

    /**
     * The per-call filter goes to globalFilter.withFilter, and the value its callback receives is
     * handed unchanged to every provider.
     */
    fun dispatch(event: Labeled, data: AnalyticsData, filter: MetricsTracker?) =
        globalFilter.withFilter(filter) { passed ->
            providers.forEach { it.log(event, data, passed) }
        }

    internal class Builder {
        private var combinedFilter: MetricsTracker? = null
        private var filter: MetricsTracker? = null
        private val providers = mutableListOf<EventLogger>()

        /**
         * Every filter added must allow an event for it to pass.
         */
        fun addFilter(filter: MetricsTracker) = apply {
            // The first filter seeds both fields; each later one is merged into combinedFilter
            // through combine, while filter only marks that one was added.
            if (this.filter == null) {
                this.filter = filter
                this.combinedFilter = filter
            } else {
                this.combinedFilter = combinedFilter?.combine(filter)
            }
        }

        fun addProvider(provider: EventLogger) = apply { providers.add(provider) }

        fun build() = EventBus(providers, combinedFilter)
    }

}
