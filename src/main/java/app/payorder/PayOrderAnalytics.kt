/*
 * Reports pay-order screen actions and completed purchases to analytics through the inherited
 * track call. Each screen event builds an AnalyticsData from values the caller supplies: item
 * count, price, place, delivery type, persons count and the comment flag. Payment type and error
 * details are added where they apply. Purchase events instead build a PurchaseData from the
 * server's order or transfer response plus the session currency, and send it under NoEvent. The
 * base tracker gets an AllowListFilter built from payOrderTrackedEvents, so that list and the
 * events sent here belong together.
 */
package app.payorder

import analytics.AnalyticsData
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics.ext.withPurchaseData
import app.analytics2.AnalyticsTracker
import app.analytics9.PurchaseData
import app.basket2.BasketDish
import app.events5.AnalyticsEvent
import app.order.channel.OrderChannel
import app.session.SessionStore
import analytics.filters.AllowListFilter
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.transfer.NewTransferResponse

/**
 * SessionStore is read only for its currency when PurchaseData is built. The filter list holds
 * START, PAYMENT_SELECTED, ORDER_CLICKED, ORDER_CREATED and NoEvent.
 */
internal class PayOrderAnalytics(
    private val localRepository: SessionStore,
) : AnalyticsTracker(
    filter = AllowListFilter(payOrderTrackedEvents)
) {

    /**
     * Sent when the pay-order screen appears, under the label PayOrderScreen_Appear.
     */
    fun onPayOrderStart(
        itemsCount: Int,
        price: Int,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int?,
        orderHasComment: Boolean,
    ) {
        // orderType contributes only its type string, sent as deliveryType. orderPersonsCount may
        // be null and is passed through unchanged.
        track(
            PayOrderEvent.PAY_ORDER_SCREEN_START,
            AnalyticsData(
                "orderItemsCount".toNumberPair(itemsCount),
                "orderPrice".toNumberPair(price),
                "placeID".toStringPair(placeId),
                "placeName".toStringPair(placeName),
                "deliveryType".toStringPair(orderType.type),
                "orderPersonsCount".toNumberPair(orderPersonsCount),
                "orderHasComment".toBooleanPair(orderHasComment),
            )
        )
    }

    /**
     * Carries the same payload as onPayOrderStart, with the chosen payment type placed first under
     * the key type.
     */
    fun onPaymentSelected(
        paymentType: String,
        itemsCount: Int,
        price: Int,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int?,
        orderHasComment: Boolean,
    ) {
        track(
            PayOrderEvent.PAY_ORDER_SCREEN_PAYMENT_SELECTED,
            AnalyticsData(
                "type".toStringPair(paymentType),
                "orderItemsCount".toNumberPair(itemsCount),
                "orderPrice".toNumberPair(price),
                "placeID".toStringPair(placeId),
                "placeName".toStringPair(placeName),
                "deliveryType".toStringPair(orderType.type),
                "orderPersonsCount".toNumberPair(orderPersonsCount),
                "orderHasComment".toBooleanPair(orderHasComment),
            )
        )
    }

    /**
     * Price arrives as a BigDecimal here, while every other screen event takes an Int, so
     * orderPrice is built from a BigDecimal.
     */
    fun onOrderCreated(
        paymentType: String,
        itemsCount: Int,
        price: BigDecimal,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int?,
        orderHasComment: Boolean,
    ) {
        track(
            PayOrderEvent.PAY_ORDER_SCREEN_ORDER_CREATED,
            AnalyticsData(
                "type".toStringPair(paymentType),
                "orderItemsCount".toNumberPair(itemsCount),
                "orderPrice".toNumberPair(price),
                "placeID".toStringPair(placeId),
                "placeName".toStringPair(placeName),
                "deliveryType".toStringPair(orderType.type),
                "orderPersonsCount".toNumberPair(orderPersonsCount),
                "orderHasComment".toBooleanPair(orderHasComment),
            )
        )
    }

    /**
     * Carries the same fields as onPaymentSelected, but paymentType is the last parameter and its
     * type key comes last in the data.
     */
    fun onOrderClicked(
        itemsCount: Int,
        price: Int,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int?,
        orderHasComment: Boolean,
        paymentType: String,
    ) {
        track(
            PayOrderEvent.PAY_ORDER_SCREEN_ORDER_CLICKED,
            AnalyticsData(
                "orderItemsCount".toNumberPair(itemsCount),
                "orderPrice".toNumberPair(price),
                "placeID".toStringPair(placeId),
                "placeName".toStringPair(placeName),
                "deliveryType".toStringPair(orderType.type),
                "orderPersonsCount".toNumberPair(orderPersonsCount),
                "orderHasComment".toBooleanPair(orderHasComment),
                "type".toStringPair(paymentType),
            )
        )
    }

    /**
     * errorCode and errorMessage are not added as plain pairs. withError attaches them after the
     * base order fields are built.
     */
    fun onOrderCreationFailed(
        itemsCount: Int,
        price: Int,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int?,
        orderHasComment: Boolean,
        errorCode: Int,
        errorMessage: String,
        paymentType: String,
    ) {
        // PAY_ORDER_SCREEN_ORDER_CREATION_FAILED is not in payOrderTrackedEvents, so whether it is
        // delivered depends on how the filter treats unlisted labels.
        track(
            PayOrderEvent.PAY_ORDER_SCREEN_ORDER_CREATION_FAILED,
            AnalyticsData(
                "orderItemsCount".toNumberPair(itemsCount),
                "orderPrice".toNumberPair(price),
                "placeID".toStringPair(placeId),
                "placeName".toStringPair(placeName),
                "deliveryType".toStringPair(orderType.type),
                "orderPersonsCount".toNumberPair(orderPersonsCount),
                "orderHasComment".toBooleanPair(orderHasComment),
                "type".toStringPair(paymentType),
            ).withError(errorMessage, errorCode)
        )
    }

    /**
     * Sent on back navigation and carries no payment type. Its event, PAY_ORDER_SCREEN_BACK, is
     * not in payOrderTrackedEvents.
     */
    fun onPayOrderBack(
        itemsCount: Int,
        price: Int,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int?,
        orderHasComment: Boolean,
    ) {
        track(
            PayOrderEvent.PAY_ORDER_SCREEN_BACK,
            AnalyticsData(
                "orderItemsCount".toNumberPair(itemsCount),
                "orderPrice".toNumberPair(price),
                "placeID".toStringPair(placeId),
                "placeName".toStringPair(placeName),
                "deliveryType".toStringPair(orderType.type),
                "orderPersonsCount".toNumberPair(orderPersonsCount),
                "orderHasComment".toBooleanPair(orderHasComment),
            )
        )
    }

    /**
     * Sent under the label PayOrderScreen_Card_Removed, with the same order fields as the back
     * event. This label is also absent from the filter list.
     */
    fun onCardRemoved(
        itemsCount: Int,
        price: Int,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int?,
        orderHasComment: Boolean,
    ) {
        track(
            PayOrderEvent.PAY_ORDER_SCREEN_REMOVE_CARD,
            AnalyticsData(
                "orderItemsCount".toNumberPair(itemsCount),
                "orderPrice".toNumberPair(price),
                "placeID".toStringPair(placeId),
                "placeName".toStringPair(placeName),
                "deliveryType".toStringPair(orderType.type),
                "orderPersonsCount".toNumberPair(orderPersonsCount),
                "orderHasComment".toBooleanPair(orderHasComment),
            )
        )
    }

    /**
     * Builds the purchase record for a transfer from the server response. Only paymentType, the
     * two counts, the comment flag and the basket items come from the caller.
     */
    fun onTransferPlaced(
        newTransferResponse: NewTransferResponse,
        paymentType: String,
        itemsCount: Int,
        personsCount: Int,
        orderHasComment: Boolean,
        items: Map<BasketDish, Int>,
    ) {
        // A transfer's place may be null, so placeId and placeName fall back to empty strings. A
        // missing orderType counts as COURIER before its tagName is taken.
        val purchaseData = PurchaseData(
            paymentType = paymentType,
            itemsCount = itemsCount,
            price = newTransferResponse.data.price,
            placeId = newTransferResponse.data.place?.id ?: "",
            placeName = newTransferResponse.data.place?.name ?: "",
            orderType = (newTransferResponse.data.orderType ?: OrderType.COURIER).tagName,
            orderPersonsCount = personsCount,
            orderHasComment = orderHasComment,
            orderId = newTransferResponse.data.id,
            currency = localRepository.currency,
            items = items,
        )
        val data = AnalyticsData().withPurchaseData(purchaseData)
        // Purchase data travels on NoEvent, whose label is empty, and NoEvent is in
        // payOrderTrackedEvents.
        track(PayOrderEvent.NoEvent, data)
    }

    /**
     * Works like onTransferPlaced for orders, except that place is read without a null check and a
     * missing orderType falls back to DELIVERY rather than COURIER.
     */
    fun onOrderPlaced(
        orderResponse: NewOrderResponse,
        paymentType: String,
        itemsCount: Int,
        personsCount: Int,
        orderHasComment: Boolean,
        items: Map<BasketDish, Int>,
    ) {
        val purchaseData = PurchaseData(
            paymentType = paymentType,
            itemsCount = itemsCount,
            price = orderResponse.data.price,
            placeId = orderResponse.data.place.id,
            placeName = orderResponse.data.place.name,
            orderType = (orderResponse.data.orderType ?: OrderType.DELIVERY).tagName,
            orderPersonsCount = personsCount,
            orderHasComment = orderHasComment,
            orderId = orderResponse.data.id,
            currency = localRepository.currency,
            items = items,
        )
        val data = AnalyticsData().withPurchaseData(purchaseData)
        // Follows the same NoEvent path as transfers, so the two purchase kinds differ only in
        // their PurchaseData fields.
        track(PayOrderEvent.NoEvent, data)
    }

    /**
     * Uses the shared AnalyticsEvent COURIER_PAY_ORDER_APPEAR instead of a PayOrderEvent and sends
     * no data. That event is not in payOrderTrackedEvents.
     */
    fun onCourierPayOrderAppear() {
        track(AnalyticsEvent.COURIER_PAY_ORDER_APPEAR)
    }

    private companion object
}
