/*
 * Sends order-flow analytics events (pay screen shown, back, payment failure, order created,
 * delivery time change, promo code) with named parameters. Each public method builds an
 * AnalyticsData from a BasketSummary through toAnalyticsParams or from explicit arguments. It then
 * passes that data to the inherited track together with an event object. The superclass is built
 * with an AllowListFilter over OrderEventList.getEvents(). trackOrderCreated is the only method
 * that sends two events and the only one that reads the session store.
 */
package app.analytics.order2

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import app.analytics.ext.withError
import app.analytics.ext.withPurchaseData
import app.analytics2.AnalyticsTracker
import app.analytics9.PurchaseData
import app.basket2.BasketDish
import app.basket2.BasketSummary
import app.basket2.toOrderType
import app.order.channel.OrderChannel
import app.session.SessionStore
import java.math.BigDecimal

/**
 * localRepository is read only in trackOrderCreated, to take the currency for the purchase data.
 */
class OrderAnalytics(private val localRepository: SessionStore) : AnalyticsTracker(AllowListFilter(OrderEventList.getEvents())) {

    /**
     * Maps a basket summary onto six shared keys so the pay-screen events carry the same base
     * parameters. Delivery type is taken from orderType.toOrderType().tagName, not from the raw
     * order type.
     */
    private fun toAnalyticsParams(analyticsData: BasketSummary): AnalyticsData {
        return AnalyticsData(
            toNumberPair(KEY_ORDER_ITEMS_COUNT, analyticsData.itemsCount),
            toStringPair(KEY_PLACE_ID, analyticsData.placeId),
            toStringPair(KEY_PLACE_NAME, analyticsData.placeName),
            toStringPair(KEY_DELIVERY_TYPE, analyticsData.orderType.toOrderType().tagName),
            toNumberPair(KEY_ORDER_PERSONS_COUNT, analyticsData.personsCount),
            toNumberPair(KEY_ORDER_PRICE, analyticsData.price)
        )
    }

    fun trackPayOrderBack(analyticsData: BasketSummary) = track(
        OrderScreenEvent.PayOrderScreenBackEvent,
        toAnalyticsParams(analyticsData)
    )

    /**
     * Builds on the base parameters: the error message and code are added through withError, then
     * the payment info and comment flag are chained on. Each put returns the data, so the result
     * is one AnalyticsData.
     */
    fun trackPaymentFailed(analyticsData: BasketSummary, errorCode: Int, errorMessage: String, paymentInfo: String, isCommentFilled: Boolean) = track(
        OrderScreenEvent.PayOrderScreenCreationFailedEvent,
        toAnalyticsParams(analyticsData)
            .withError(errorMessage,errorCode)
            .putString(KEY_PAYMENT_TYPE, paymentInfo)
            .putBoolean(KEY_ORDER_HAS_COMMENT, isCommentFilled)
    )

    /**
     * Adds only the comment flag to the base parameters.
     */
    fun trackPayOrderAppear(analyticsData: BasketSummary, hasComment: Boolean) = track(
        OrderScreenEvent.PayOrderScreenAppearEvent,
        toAnalyticsParams(analyticsData)
            .putBoolean(KEY_ORDER_HAS_COMMENT, hasComment)
    )

    /**
     * Takes raw values instead of a BasketSummary, so the delivery type here comes from
     * orderType.type rather than a tagName.
     */
    fun trackOrderCreated(
        paymentType: String,
        itemsCount: Int,
        price: BigDecimal,
        placeId: String,
        placeName: String,
        orderType: OrderChannel,
        orderPersonsCount: Int,
        orderHasComment: Boolean,
        orderId: String,
        dishes: Map<BasketDish, Int>,
    ) {
        // The currency is not an argument; it is read from the session store when the event is
        // tracked. The dish map (dish to quantity) and the order id go only into this purchase
        // data, not into the first event.
        val purchaseData = PurchaseData(
            paymentType = paymentType,
            itemsCount = itemsCount,
            price = price,
            placeId = placeId,
            placeName = placeName,
            orderType = orderType.type,
            orderPersonsCount = orderPersonsCount,
            orderHasComment = orderHasComment,
            currency = localRepository.currency,
            orderId = orderId,
            items = dishes
        )

        // The first event repeats the basket parameters as flat pairs under the same keys the
        // other methods use.
        track(
            OrderScreenEvent.PayOrderScreenOrderCreatedEvent,
            AnalyticsData(
                toStringPair(KEY_PAYMENT_TYPE, paymentType),
                toNumberPair(KEY_ORDER_ITEMS_COUNT, itemsCount),
                toNumberPair(KEY_ORDER_PRICE, price),
                toStringPair(KEY_PLACE_ID, placeId),
                toStringPair(KEY_PLACE_NAME, placeName),
                toStringPair(KEY_DELIVERY_TYPE, orderType.type),
                toNumberPair(KEY_ORDER_PERSONS_COUNT, orderPersonsCount),
                toBooleanPair(KEY_ORDER_HAS_COMMENT, orderHasComment)
            )
        )

        // The second event starts from an empty AnalyticsData and is filled only by
        // withPurchaseData. It is sent after the order-created screen event.
        track(
            OrderCreatedPlaceDeliveryEvent,
            AnalyticsData().withPurchaseData(purchaseData))
    }

    /**
     * orderType arrives as a string and is stored unchanged; unlike the basket-based events, no
     * persons count is sent.
     */
    fun trackChangeDeliveryTime(
        placeId: String,
        placeName: String,
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        orderType: String,
    ) = track(
        OrderScreenEvent.CreateOrderScreenChangeDeliveryTimeEvent,
        AnalyticsData(
            toStringPair(KEY_PLACE_ID, placeId),
            toStringPair(KEY_PLACE_NAME, placeName),
            toNumberPair(KEY_ORDER_ITEMS_COUNT, orderItemsCount),
            toNumberPair(KEY_ORDER_PRICE, orderPrice),
            toStringPair(KEY_DELIVERY_TYPE, orderType)
        )
    )

    /**
     * timeToOrderMins is sent as a number under the orderBefore key, and the promo code under the
     * key "code".
     */
    fun trackPromoCodeApplied(
        orderItemsCount: Int,
        orderPrice: BigDecimal,
        timeToOrderMins: Long,
        personsCount: Int,
        placeId: String,
        placeName: String,
        promoCode: String,
        orderType: String,
    ) = track(
        OrderScreenEvent.CreateOrderScreenApplyPromocodeEvent,
        AnalyticsData(
            toNumberPair(KEY_ORDER_ITEMS_COUNT, orderItemsCount),
            toNumberPair(KEY_ORDER_PRICE, orderPrice),
            toNumberPair(KEY_ORDER_BEFORE, timeToOrderMins),
            toNumberPair(KEY_ORDER_PERSONS_COUNT, personsCount),
            toStringPair(KEY_PLACE_ID, placeId),
            toStringPair(KEY_PLACE_NAME, placeName),
            toStringPair(KEY_PROMO_CODE, promoCode),
            toStringPair(KEY_DELIVERY_TYPE, orderType)
        )
    )

    /**
     * Every method reads its keys from here, so renaming a constant changes the parameter name in
     * each event that uses it.
     */
    private companion object {
        const val KEY_ORDER_ITEMS_COUNT = "orderItemsCount"
        const val KEY_PLACE_ID = "placeID"
        const val KEY_PLACE_NAME = "placeName"
        const val KEY_DELIVERY_TYPE = "deliveryType"
        const val KEY_ORDER_PERSONS_COUNT = "orderPersonsCount"
        const val KEY_ORDER_PRICE = "orderPrice"
        const val KEY_PAYMENT_TYPE = "paymentType"
        const val KEY_ORDER_HAS_COMMENT = "orderHasComment"
        const val KEY_ORDER_BEFORE = "orderBefore"
        const val KEY_PROMO_CODE = "code"
    }
}
