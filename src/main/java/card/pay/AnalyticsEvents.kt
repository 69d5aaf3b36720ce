package card.pay

import analytics.AnalyticsEvent

/**
 * Each method builds an event with no attributes, named from the matching EventNames entry.
 * Nothing is sent from here.
 */
internal class AnalyticsEvents {
    fun firstEvent(): AnalyticsEvent {
        return Events.track(EventNames.firstEventName())
    }

    fun secondEvent(): AnalyticsEvent {
        return Events.track(EventNames.secondEventName())
    }

    fun thirdEvent(): AnalyticsEvent {
        return Events.track(EventNames.thirdEventName())
    }

    fun fourthEvent(): AnalyticsEvent {
        return Events.track(EventNames.fourthEventName())
    }

    fun fifthEvent(): AnalyticsEvent {
        return Events.track(EventNames.fifthEventName())
    }

    fun sixthEvent(): AnalyticsEvent {
        return Events.track(EventNames.sixthEventName())
    }

    fun seventhEvent(): AnalyticsEvent {
        return Events.track(EventNames.seventhEventName())
    }

    fun eighthEvent(): AnalyticsEvent {
        return Events.track(EventNames.eighthEventName())
    }

    fun ninthEvent(): AnalyticsEvent {
        return Events.track(EventNames.ninthEventName())
    }

    fun tenthEvent(): AnalyticsEvent {
        return Events.track(EventNames.tenthEventName())
    }

    fun eleventhEvent(): AnalyticsEvent {
        return Events.track(EventNames.eleventhEventName())
    }
}
