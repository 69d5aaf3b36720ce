/*
 * Sends analytics events to the static AppMetrica API by the event's Labeled subtype. TitledItem
 * reports a named event with the data, IconItem reports revenue built from the purchase data,
 * ValueItem sets or clears the user profile id, and CodedItem is ignored. No state is kept besides
 * the tag name.
 */
package analytics3

import analytics.AnalyticsData
import app.analytics.ext.getAnalyticsUser
import app.analytics.ext.getPurchaseData
import app.common.Labeled
import app.events3.EventDispatcher
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.Revenue
import java.util.Currency
import logging.BaseEventLogger

class AppMetricaAnalytics(logger: EventDispatcher) : BaseEventLogger(logger) {
    private val name = "AppMetrica"
    
    override val tag: String
        get() = name
    
    override fun onEvent(event: Labeled, data: AnalyticsData) {
    
        when (event) {
            is Labeled.TitledItem -> {
                AppMetrica.reportEvent(event.label, data)
            }
            is Labeled.IconItem -> {
                val purchaseData = data.getPurchaseData()
                // The price is scaled to micro units before truncation, so 12.345 becomes
                // 12345000, and toLong drops any digits past the sixth decimal place.
                val microPrice = (purchaseData.price * 1_000_000.toBigDecimal()).toLong()
                // Currency.getInstance throws IllegalArgumentException if purchaseData.currency is
                // not a known ISO 4217 code. The payload carries the order id and order type as a
                // JSON string.
                val bigAssRevenueObject = Revenue
                    .newBuilder(
                        microPrice,
                        Currency.getInstance(purchaseData.currency)
                    )
                    .withPayload(
                        "{\"OrderID\":\"${purchaseData.orderId}\", \"type\":\"${purchaseData.orderType}\"}"
                    )
                    .build()
                AppMetrica.reportRevenue(bigAssRevenueObject)
            }
            is Labeled.CodedItem -> {
            }
            is Labeled.ValueItem -> {
                val analyticsUser = data.getAnalyticsUser()

                if (analyticsUser.isAnonymous) {
                    AppMetrica.setUserProfileID(null)
                } else {
                    AppMetrica.setUserProfileID(analyticsUser.user.id)
                }
            }
        }
    }
}
