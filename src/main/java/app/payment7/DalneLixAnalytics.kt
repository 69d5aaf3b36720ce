/*
 * Reports payment-screen lifecycle events to analytics, each tagged with order details from the
 * info object and with the screen source name under paymentReason. Every public method builds a
 * fresh parameter set and passes it to track with a PayNewCardEvent, under an allow-list filter
 * built from PayNewCardEvents.events.
 */
package app.payment7

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics2.AnalyticsTracker
import com.talvovan.webview.pay.DalneLixScreenSource
import ru.pridanor.core.data.model.dto.DalneLixInfo

class DalneLixAnalytics(
    private val info: DalneLixInfo,
    private val source: DalneLixScreenSource,
) : AnalyticsTracker(filter = AllowListFilter(PayNewCardEvents.events)) {

    fun onCancelled() {
        track(PayNewCardEvent.CANCELED, buildEventParams())
    }

    fun onFailed(errorMessage: String?) {
        // Only the failure event adds an error entry, and errorMessage may be null, so it is
        // passed on as given.
        track(PayNewCardEvent.FAILED, buildEventParams().putString("error", errorMessage))
    }

    fun onPaid() {
        track(PayNewCardEvent.PAID, buildEventParams())
    }

    fun onStart() {
        track(PayNewCardEvent.START, buildEventParams())
    }

    fun onTimeout() {
        track(PayNewCardEvent.TIMEOUT, buildEventParams())
    }

    private fun buildEventParams() = info.toParams().putString("paymentReason", source.name)

    /**
     * deliveryType takes the tagName of the order type and is null when getOrderType returns null.
     */
    private fun DalneLixInfo.toParams() = AnalyticsData(
        "orderHasComment" toBooleanPair getOrderHasComment(),
        "orderItemsCount" toNumberPair getOrderItemsCount(),
        "orderPrice" toNumberPair getOrderPrice(),
        "deliveryType" toStringPair getOrderType()?.tagName,
        "orderId" toStringPair getOrderId(),
        "paymentId" toStringPair getPayOrderId(),
        "personsCount" toNumberPair getPersonsCount(),
        "placeName" toStringPair getPlaceName(),
        "placeId" toStringPair getPlaceId(),
    )
}
