package analytics

/** Tuple representing analytics data */
data class AnalyticsDataPair(
    val key: String,
    val value: Any?
)
