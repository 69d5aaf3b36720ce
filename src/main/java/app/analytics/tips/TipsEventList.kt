/*
 * Supplies the allow-list for TipsAnalytics, which holds only TipsEvent.CREATED.
 */
package app.analytics.tips

object TipsEventList {
    private val CREATED_EVENTS = listOf(
        TipsEvent.CREATED
    )

    fun getEvents() = CREATED_EVENTS
}
