/*
 * Single callback through which analytics events reach a consumer.
 */
package app.analytics5

interface AnalyticsListener {
    fun onEvent(event: AnalyticsEvent)
}
