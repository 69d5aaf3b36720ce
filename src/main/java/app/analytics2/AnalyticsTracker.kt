/*
 * Sends purchase, registration and tag events to an EventBus that is injected lazily. Each helper
 * builds an AnalyticsData and passes it to track. Track hands the event, its data and the optional
 * MetricsTracker filter given at construction to the bus. Subclasses call the protected helpers
 * and may override track to change where events go.
 */
package app.analytics2

import analytics.AnalyticsData
import analytics.AnalyticsDataPair
import app.analytics.di.AnalyticsDi
import analytics.metrics.MetricsTracker
import app.analytics9.AnalyticsUser
import app.analytics9.PurchaseData
import app.common.Labeled
import app.di5.injectLazy
import app.events2.EventBus
import app.events4.PurchaseEvent
import app.events4.RegistrationEvent
import app.events4.TagsEvent
import ru.pridanor.core.data.model.responses.auth.User

/**
 * Basic class to track analytic events.
 * */
abstract class AnalyticsTracker(private val filter: MetricsTracker? = null) {
    /**
     * The bus is only fetched when analytics is first read, so it is resolved on the first
     * dispatch and not when the tracker is built.
     */
    private val analyticsLazy = AnalyticsDi.ANALYTICS.injectLazy()
    private val analytics: EventBus get() = analyticsLazy.value

    protected fun trackPurchase(purchaseData: PurchaseData) {
        track(PurchaseEvent, AnalyticsData().putExtra("purchase", purchaseData))
    }

    /**
     * The event defaults to RegistrationEvent, and callers may pass another Labeled. The user and
     * the anonymous flag travel together as one AnalyticsUser under the "user" key.
     */
    protected fun register(
        event: Labeled = RegistrationEvent,
        user: User,
        isAnonymous: Boolean
    ) {
        val analyticsUser = AnalyticsUser(user, isAnonymous)

        track(event, AnalyticsData().putExtra("user", analyticsUser))
    }

    protected open fun track(event: Labeled, data: AnalyticsData = AnalyticsData.empty) {
        analytics.dispatch(event, data, filter)
    }

    /**
     * All the pairs go into one AnalyticsData under TagsEvent. Called with no pairs, it still
     * dispatches a TagsEvent.
     */
    protected fun trackEvents(vararg data: AnalyticsDataPair) {
        track(TagsEvent, AnalyticsData(*data))
    }
}
