/*
 * Sends analytics events to the Amplitude client, picking a call by the event's Labeled subtype: a
 * named event with the data as JSON, a revenue record, user properties, or the user id. The client
 * comes from Amplitude.getInstance() once per instance, and init turns on session event tracking
 * before any event arrives.
 */
package analytics3

import analytics.AnalyticsData
import app.analytics.ext.getAnalyticsUser
import app.analytics.ext.getPurchaseData
import app.common.Labeled
import app.events3.EventDispatcher
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Revenue
import logging.BaseEventLogger

class AmplitudeAnalytics(logger: EventDispatcher) : BaseEventLogger(logger) {
    private val client: AmplitudeClient = Amplitude.getInstance()
    private val name = "Amplitude"
    
    override val tag: String
        get() = name
    
    init {
        client.trackSessionEvents(true)
    }
    
    override fun onEvent(event: Labeled, data: AnalyticsData) {
        when (event) {
            is Labeled.TitledItem -> {
                client.logEvent(event.label, data.toJson())
            }
            is Labeled.IconItem -> {
                val purchaseData = data.getPurchaseData()
                // Each order becomes one Revenue of quantity 1 under the fixed product id "order",
                // priced at the whole purchase price converted to Double.
                client.logRevenueV2(Revenue().setQuantity(1).setProductId("order").setPrice(purchaseData.price.toDouble()))
            }
            is Labeled.CodedItem -> {
                client.setUserProperties(data.toJson())
            }
            is Labeled.ValueItem -> {
                val analyticsUser = data.getAnalyticsUser()
                // An anonymous user gets a null id.
                client.setUserId(if (analyticsUser.isAnonymous) { null } else { analyticsUser.user.id })
            }
        }
    }
    
    companion object Factory
}
