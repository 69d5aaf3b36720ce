/*
 * Collects keyed AnalyticsData into one new object, nesting each under its key.
 */
package analytics

fun Iterable<Pair<String, AnalyticsData>>.toAnalyticsData(): AnalyticsData = AnalyticsData().apply {
    this@toAnalyticsData.forEach { (key, data) -> putData(key, data) }
}
