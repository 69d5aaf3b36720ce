package card.pay

import analytics.AnalyticsEvent
import analytics.EventAttributes
import annotations.ExperimentalApi
import app.promise.RequestParams

internal class Events {
    internal companion object Factory {
        /**
         * One shared instance of each, held by the companion.
         */
        val params: EventParams = EventParams()

        val events: AnalyticsEvents = AnalyticsEvents()

        @ExperimentalApi
        fun track(eventName: String, params: RequestParams = RequestParams()): AnalyticsEvent {
            // With the default empty params, the event carries no attributes.
            return AnalyticsEvent.create(eventName, EventAttributes.from(params.asMap()))
        }
    }
}
