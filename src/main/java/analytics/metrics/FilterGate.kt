package analytics.metrics

/**
 * Joins the global filter with the filter of each dispatch.
 */
class FilterGate(private val filter: MetricsTracker?) {

    fun withFilter(other: MetricsTracker?, block: (MetricsTracker?) -> Unit) = block(
        when {
            filter == null -> other
            other == null -> filter
            else -> filter.combine(other)
        }
    )
}
