package analytics3

import analytics.AnalyticsData
import app.analytics.ext.getAnalyticsUser
import app.analytics.ext.getPurchaseData
import app.common.Labeled
import app.events3.EventDispatcher
import f2.a_2
import f2.f_2
import f2.s_2
import logging.BaseEventLogger

class AmplitudeAnalytics(logger: EventDispatcher) : BaseEventLogger(logger) {
    private val client: f_2 = a_2.a()
    private val name = "Amplitude"
    
    override val tag: String
        get() = name
    
    init {
        client.n0(true)
    }
    
    override fun onEvent(event: Labeled, data: AnalyticsData) {
        when (event) {
            is Labeled.TitledItem -> {
                client.K(event.label, data.toJson())
            }
            is Labeled.IconItem -> {
                val purchaseData = data.getPurchaseData()
                // Passes 1, "order" and the price as a Double; converting the decimal price to
                // Double can round it.
                client.Q(s_2().c(1).d("order").b(purchaseData.price.toDouble()))
            }
            is Labeled.CodedItem -> {
                // Coded events send the whole data as JSON.
                client.j0(data.toJson())
            }
            is Labeled.ValueItem -> {
                val analyticsUser = data.getAnalyticsUser()
                // Anonymous users are sent as null instead of their id.
                client.h0(if (analyticsUser.isAnonymous) { null } else { analyticsUser.user.id })
            }
        }
    }
    
    companion object Factory
}
