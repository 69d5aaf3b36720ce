/*
 * Reports order-screen and place-screen user actions to analytics by building key–value parameters
 * and handing them, with an event, to the inherited track call. Screen events come from one
 * ScreenEvents built from the source's screen name, so their labels share that prefix. The
 * order-mode report uses a fixed AnalyticsEvent instead. The EventTypeFilter passed to the base
 * class decides which providers see each event.
 */
package app.analytics10

import analytics.AnalyticsData
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import app.events5.AnalyticsEvent
import app.order5.OrderType2 as OrderMode
import app.analytics2.AnalyticsTracker

class OrderAnalytics(source: EventSource) : AnalyticsTracker(EventTypeFilter()) {
    /**
     * Built once per tracker; for example, COURIER gives labels such as OrderScreen_Selected.
     */
    private val screenEvents = ScreenEvents(source.sourceName)

    fun logScreenAppear() {
        // Sends the Entered event, which EventTypeFilter keeps from a SelectiveEventLogger.
        track(screenEvents.enteredEvent)
    }

    fun logOrderMode(orderMode: OrderMode, hasBuyItemKey: Boolean) {
        // FULL_ORDER gives freeOrder and ADDITIONAL_ORDER gives additionalTask. TRANSFER gives
        // freeOrder when hasBuyItemKey is true, otherwise delivery. This when has no else branch,
        // so a new OrderMode value will not compile until it is mapped here.
        val type =
            when (orderMode) {
                OrderMode.FULL_ORDER -> "freeOrder"
                OrderMode.ADDITIONAL_ORDER -> "additionalTask"
                OrderMode.TRANSFER ->
                    when (hasBuyItemKey) {
                        true -> "freeOrder"
                        false -> "delivery"
                    }
            }
        val params = AnalyticsData("type".toStringPair(type))

        track(AnalyticsEvent.COURIER_TEXT_ORDER_APPEAR, params)
    }

    fun logPlaceSelected(placeName: String?, placeId: String?) {
        val params = AnalyticsData("placeName".toStringPair(placeName), "placeID".toStringPair(placeId))

        // Place selection is reported under the Back event, which a SelectiveEventLogger does not
        // receive.
        track(screenEvents.backEvent, params)
    }

    fun logTaskSelected(placeName: String?, placeId: String?, taskName: String, taskIndex: Int, taskCount: Int) {
        val data =
            AnalyticsData(
                "placeName".toStringPair(placeName),
                "placeID".toStringPair(placeId),
                "taskName".toStringPair(taskName),
                "taskIndex".toNumberPair(taskIndex),
                "taskCount".toNumberPair(taskCount),
            )

        track(screenEvents.selectedEvent, data)
    }

    /**
     * Builds the same parameters as logTaskSelected; only the event differs.
     */
    fun logTaskDeselected(placeName: String?, placeId: String?, taskName: String, taskIndex: Int, taskCount: Int) {
        val data =
            AnalyticsData(
                "placeName".toStringPair(placeName),
                "placeID".toStringPair(placeId),
                "taskName".toStringPair(taskName),
                "taskIndex".toNumberPair(taskIndex),
                "taskCount".toNumberPair(taskCount),
            )

        track(screenEvents.deselectedEvent, data)
    }

    fun logOrderConfirmed(placeName: String?, placeId: String?, selectedTaskCount: Int, hasComment: Boolean) {
        val params =
            AnalyticsData(
                "placeName".toStringPair(placeName),
                "placeID".toStringPair(placeId),
                "selectedTaskCount".toNumberPair(selectedTaskCount),
                "hasComment".toBooleanPair(hasComment),
            )

        track(screenEvents.confirmedEvent, params)
    }

    fun logPlaceEntered(placeName: String?, placeId: String?) {
        val params =
            AnalyticsData(
                "placeName".toStringPair(placeName),
                "placeID".toStringPair(placeId),
            )

        // Place entry uses the Appear event, one of the types a SelectiveEventLogger receives.
        track(screenEvents.appearEvent, params)
    }

    private companion object
}
