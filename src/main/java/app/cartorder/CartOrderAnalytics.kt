/*
 * Turns cart and checkout screen actions into analytics calls. Each public report method picks one
 * event constant and, where it has context, builds a fresh AnalyticsData through chained puts,
 * then hands both to the inherited track. Methods for the whole order start from buildOrderParams
 * on an OrderSummary, and delivery-config methods start from buildConfigParams on a
 * PlaceDeliveryInfo; any extra keys are chained on after that base set. The class passes a
 * CartOrderEventFilter to its base, and that filter's matches lets a CleverTapAnalytics provider
 * through only for ITEM_OPEN_CARD while letting every other provider through for all events.
 * reportServiceFee is the one method that goes through trackEvents with a named boolean instead of
 * an event constant.
 */
package app.cartorder

import analytics.AnalyticsData
import analytics.toBooleanPair
import app.analytics2.AnalyticsTracker
import app.events5.AnalyticsEvent.BASKET_SCREEN_APPEAR
import app.basket2.DeliveryType
import app.cartorder.CartOrderEvent.*
import app.cartorder.PromoCodeEvent.PROMO_CODE_VALIDATED_APPLIED
import app.cartorder.PromoCodeEvent.PROMO_CODE_VALIDATED_NOT_APPLIED
import app.order.channel.OrderChannel
import checkout.Subtotal
import java.math.BigDecimal

/**
 * The class keeps no fields of its own, and every report call builds its payload anew, so calls
 * share no state beyond what the base class holds.
 */
class CartOrderAnalytics : AnalyticsTracker(CartOrderEventFilter()) {

    /**
     * Puts the nine shared order keys in a fixed order. Each call makes a new AnalyticsData, so
     * callers can chain their own keys onto the result without affecting any other event's
     * payload. deliveryType is sent as a channel type string rather than the enum, so UNKNOWN
     * arrives as an empty string.
     */
    private fun OrderSummary.buildOrderParams(): AnalyticsData {
        return AnalyticsData()
            .putBoolean("hasAction", hasAction)
            .putNumber("orderItemsCount", orderItemsCount)
            .putNumber("orderPrice", orderPrice)
            .putString("placeName", placeName)
            .putString("placeId", placeId)
            .putNumber("orderPersonsCount", orderPersonsCount)
            .putString("deliveryType", deliveryTypeName(deliveryType))
            .putBoolean("orderHasComment", orderHasComment)
            .putNumber("priceDelivery", priceDelivery)
    }

    /**
     * Puts the three keys shared by the delivery-config events. placeId, placeName and
     * priceDelivery use the same key names as buildOrderParams, so both kinds of payload can be
     * matched on place.
     */
    private fun PlaceDeliveryInfo.buildConfigParams(): AnalyticsData {
        return AnalyticsData()
            .putString("placeId", placeId)
            .putString("placeName", placeName)
            .putNumber("priceDelivery", priceDelivery)
    }

    /**
     * Maps a DeliveryType to the type string of its OrderChannel constant; for example, COURIER
     * gives OrderChannel.TYPE_COURIER.type. UNKNOWN yields null from the when, the safe call keeps
     * it null, and orEmpty turns it into an empty string, so callers always get a non-null String.
     * The when has no else branch, so it must cover every DeliveryType case to compile.
     */
    private fun deliveryTypeName(type: DeliveryType): String {
        return when (type) {
            DeliveryType.UNKNOWN -> null
            DeliveryType.DELIVERY -> OrderChannel.TYPE_DELIVERY
            DeliveryType.COURIER -> OrderChannel.TYPE_COURIER
            DeliveryType.TAKEAWAY -> OrderChannel.TYPE_TAKEAWAY
        }?.type.orEmpty()
    }

    // "Сервисный сбор" is the key of the service fee subtotal.
    private fun hasServiceFee(subtotals: List<Subtotal>): Boolean {
        // Scans in list order and returns on the first subtotal whose key equals the fee key
        // exactly, case included. An empty list, or one with no such key, gives false.
        subtotals.forEach {
            if (it.key == "Сервисный сбор") return true
        }
        return false
    }

    /**
     * kind is the only extra key, and it goes after the nine order keys.
     */
    fun reportAddOrder(kind: String, analyticsData: OrderSummary) =
        track(ADD_ORDER, analyticsData.buildOrderParams().putString("kind", kind))

    fun reportAddress(analyticsData: OrderSummary) =
        track(ADDRESS, analyticsData.buildOrderParams())

    fun reportAnonClose(analyticsData: OrderSummary) =
        track(ANON_CLOSE, analyticsData.buildOrderParams())

    fun reportAnonLogin(analyticsData: OrderSummary) =
        track(ANON_LOGIN, analyticsData.buildOrderParams())

    fun reportAppear(analyticsData: OrderSummary) =
        track(APPEAR, analyticsData.buildOrderParams())

    fun reportChangeMoneyAppear() =
        track(CHANGE_MONEY_APPEAR)

    /**
     * The chosen amount goes out as a number, while reportChangeMoneyOtherInput sends the typed
     * amount as a string, so the two events share a key name but carry different value kinds.
     */
    fun reportChangeMoneyChosen(amount: BigDecimal) =
        track(CHANGE_MONEY_CHOSEN, AnalyticsData().putNumber("amount", amount))

    fun reportChangeMoneyClose() =
        track(CHANGE_MONEY_CLOSE)

    fun reportChangeMoneyOther() =
        track(CHANGE_MONEY_OTHER)

    fun reportChangeMoneyOtherAppear() =
        track(CHANGE_MONEY_OTHER_APPEAR)

    fun reportChangeMoneyOtherClose() =
        track(CHANGE_MONEY_OTHER_CLOSE)

    fun reportChangeMoneyOtherInput(amount: String) =
        track(CHANGE_MONEY_OTHER_INPUT, AnalyticsData().putString("amount", amount))

    fun reportChangeMoneyOtherOkBottom() =
        track(CHANGE_MONEY_OTHER_OK_BOTTOM)

    fun reportChangeMoneyOtherOkTop() =
        track(CHANGE_MONEY_OTHER_OK_TOP)

    /**
     * delta arrives as a String and is sent as a string, not a number. The item name and id are
     * chained after the order keys.
     */
    fun reportItemCountChanged(itemName: String, itemId: String, delta: String, analyticsData: OrderSummary) =
        track(
            ITEM_COUNT_CHANGED,
            analyticsData.buildOrderParams()
                .putString("itemName", itemName)
                .putString("itemId", itemId)
                .putString("delta", delta)
        )

    fun reportItemOpenCard(itemName: String, itemId: String, analyticsData: OrderSummary) =
        track(
            ITEM_OPEN_CARD,
            analyticsData.buildOrderParams()
                .putString("itemName", itemName)
                .putString("itemId", itemId)
        )

    fun reportItemRemoved(itemName: String, itemId: String, analyticsData: OrderSummary) =
        track(
            ITEM_REMOVED,
            analyticsData.buildOrderParams()
                .putString("itemName", itemName)
                .putString("itemId", itemId)
        )

    /**
     * This is an AnalyticsEvent, not a CartOrderEvent, so under CartOrderEventFilter a mapped provider
     * never receives it.
     */
    fun reportBasketScreenAppear() =
        track(BASKET_SCREEN_APPEAR)

    fun reportClose(analyticsData: OrderSummary) =
        track(CLOSE, analyticsData.buildOrderParams())

    fun reportComment(analyticsData: OrderSummary) =
        track(COMMENT, analyticsData.buildOrderParams())

    fun reportCommentAppear() =
        track(COMMENT_APPEAR)

    fun reportCommentClose() =
        track(COMMENT_CLOSE)

    fun reportCommentOkBottom(valid: Boolean) =
        track(COMMENT_OK_BOTTOM, AnalyticsData().putBoolean("valid", valid))

    fun reportCommentOkTop(valid: Boolean) =
        track(COMMENT_OK_TOP, AnalyticsData().putBoolean("valid", valid))

    /**
     * Config events take a PlaceDeliveryInfo instead of an OrderSummary, so their payloads hold
     * only the three place keys plus any extra key the method adds.
     */
    fun reportConfigAddress(analyticsData: PlaceDeliveryInfo) =
        track(CONFIG_ADDRESS, analyticsData.buildConfigParams())

    fun reportConfigAppear(analyticsData: PlaceDeliveryInfo) =
        track(CONFIG_APPEAR, analyticsData.buildConfigParams())

    fun reportConfigChangeAddress(analyticsData: PlaceDeliveryInfo) =
        track(CONFIG_CHANGE_ADDRESS, analyticsData.buildConfigParams())

    fun reportConfigChosen(analyticsData: PlaceDeliveryInfo) =
        track(CONFIG_CHOSEN, analyticsData.buildConfigParams())

    fun reportConfigClose(analyticsData: PlaceDeliveryInfo) =
        track(CONFIG_CLOSE, analyticsData.buildConfigParams())

    fun reportConfigDate(date: String, analyticsData: PlaceDeliveryInfo) =
        track(
            CONFIG_DATE,
            analyticsData.buildConfigParams()
                .putString("date", date)
        )

    fun reportConfigFailed(error: String, errorCode: Int, analyticsData: PlaceDeliveryInfo) =
        track(
            CONFIG_FAILED,
            analyticsData.buildConfigParams()
                .putNumber("errorCode", errorCode)
                .putString("error", error)
        )

    /**
     * The loaded type goes through deliveryTypeName, so an UNKNOWN type is sent as an empty string
     * under the type key.
     */
    fun reportConfigLoaded(type: DeliveryType, analyticsData: PlaceDeliveryInfo) =
        track(
            CONFIG_LOADED,
            analyticsData.buildConfigParams()
                .putString("type", deliveryTypeName(type))
        )

    fun reportConfigRetry(analyticsData: PlaceDeliveryInfo) =
        track(CONFIG_RETRY, analyticsData.buildConfigParams())

    fun reportConfigTime(time: String, analyticsData: PlaceDeliveryInfo) =
        track(
            CONFIG_TIME,
            analyticsData.buildConfigParams()
                .putString("time", time)
        )

    fun reportDeleteComment(analyticsData: OrderSummary) =
        track(DELETE_COMMENT, analyticsData.buildOrderParams())

    fun reportDeletePromoCode(analyticsData: OrderSummary) =
        track(DELETE_PROMO_CODE, analyticsData.buildOrderParams())

    fun reportDeleteRecipient(analyticsData: OrderSummary) =
        track(DELETE_RECIPIENT, analyticsData.buildOrderParams())

    fun reportDeposit(analyticsData: OrderSummary) =
        track(DEPOSIT, analyticsData.buildOrderParams())

    /**
     * error and errorCode follow the order keys, and reportPayFailed uses the same layout for
     * payment errors.
     */
    fun reportFailed(error: String, errorCode: Int, analyticsData: OrderSummary) =
        track(
            FAILED,
            analyticsData.buildOrderParams()
                .putString("error", error)
                .putNumber("errorCode", errorCode)
        )

    fun reportHowPay(analyticsData: OrderSummary) =
        track(HOW_PAY, analyticsData.buildOrderParams())

    fun reportLoaded(analyticsData: OrderSummary) =
        track(LOADED, analyticsData.buildOrderParams())

    fun reportOrderAmount(analyticsData: OrderSummary) =
        track(ORDER_AMOUNT, analyticsData.buildOrderParams())

    fun reportOrderTypeDelivery(analyticsData: PlaceDeliveryInfo) =
        track(ORDER_TYPE_DELIVERY, analyticsData.buildConfigParams())

    fun reportOrderTypeTakeaway(analyticsData: PlaceDeliveryInfo) =
        track(ORDER_TYPE_TAKEAWAY, analyticsData.buildConfigParams())

    /**
     * Puts the place keys by hand rather than through buildConfigParams, so this payload has no
     * priceDelivery and adds itemCount instead.
     */
    fun reportOutGoodsAppear(itemCount: Int, placeId: String, placeName: String) =
        track(
            OUT_GOODS_APPEAR,
            AnalyticsData().putNumber("itemCount", itemCount)
                .putString("placeId", placeId)
                .putString("placeName", placeName)
        )

    fun reportOutGoodsRemove() =
        track(OUT_GOODS_REMOVE)

    fun reportPay(analyticsData: OrderSummary) =
        track(PAY, analyticsData.buildOrderParams())

    fun reportPayFailed(error: String, errorCode: Int, analyticsData: OrderSummary) =
        track(
            PAY_FAILED,
            analyticsData.buildOrderParams()
                .putString("error", error)
                .putNumber("errorCode", errorCode)
        )

    fun reportPaySuccess(analyticsData: OrderSummary) =
        track(PAY_SUCCESS, analyticsData.buildOrderParams())

    fun reportPromoCode(analyticsData: OrderSummary) =
        track(PROMO_CODE, analyticsData.buildOrderParams())

    fun reportPromoCodeAppear(isPromocodeApplied: Boolean) =
        track(PROMO_CODE_APPEAR, AnalyticsData().putBoolean("isPromocodeApplied", isPromocodeApplied))

    /**
     * The top and bottom variants send identical payloads and differ only in their event constant,
     * which is what tells the two apply actions apart.
     */
    fun reportPromoCodeApplyBottom(isFilled: Boolean, promocode: String) =
        track(
            PROMO_CODE_APPLY_BOTTOM,
            AnalyticsData().putBoolean("isFilled", isFilled)
                .putString("promocode", promocode)
        )

    fun reportPromoCodeApplyTop(isFilled: Boolean, promocode: String) =
        track(
            PROMO_CODE_APPLY_TOP,
            AnalyticsData().putBoolean("isFilled", isFilled)
                .putString("promocode", promocode)
        )

    fun reportPromoCodeClose() =
        track(PROMO_CODE_CLOSE)

    fun reportPromoCodeFailedToValidate(error: String, errorCode: Int, promocode: String) =
        track(
            PROMO_CODE_FAILED_TO_VALIDATE,
            AnalyticsData().putString("error", error)
                .putNumber("errorCode", errorCode)
                .putString("promocode", promocode)
        )

    fun reportPromoCodeRemove() =
        track(PROMO_CODE_REMOVE)

    fun reportPromoCodeSocial(kind: String) =
        track(PROMO_CODE_SOCIAL, AnalyticsData().putString("kind", kind))

    /**
     * These two events come from PromoCodeEvent, not CartOrderEvent. Under CartOrderEventFilter, a
     * CleverTapAnalytics provider gets neither of them, while other providers get both.
     */
    fun reportPromoCodeValidatedApplied(promocode: String) =
        track(PROMO_CODE_VALIDATED_APPLIED, AnalyticsData().putString("promocode", promocode))

    fun reportPromoCodeValidatedNotApplied(promocode: String, reason: String) =
        track(
            PROMO_CODE_VALIDATED_NOT_APPLIED,
            AnalyticsData().putString("promocode", promocode)
                .putString("reason", reason)
        )

    fun reportRecipient(analyticsData: OrderSummary) =
        track(RECIPIENT, analyticsData.buildOrderParams())

    fun reportRecipientAppear(isModifying: Boolean) =
        track(RECIPIENT_APPEAR, AnalyticsData().putBoolean("isModifying", isModifying))

    fun reportRecipientClose() =
        track(RECIPIENT_CLOSE)

    /**
     * Both validity flags are sent together, so a single event records whether the name, the phone
     * or both were valid.
     */
    fun reportRecipientOkBottom(validName: Boolean, validPhone: Boolean) =
        track(
            RECIPIENT_OK_BOTTOM,
            AnalyticsData().putBoolean("validName", validName)
                .putBoolean("validPhone", validPhone)
        )

    fun reportRecipientOkTop(validName: Boolean, validPhone: Boolean) =
        track(
            RECIPIENT_OK_TOP,
            AnalyticsData().putBoolean("validName", validName)
                .putBoolean("validPhone", validPhone)
        )

    fun reportRecipientRemove() =
        track(RECIPIENT_REMOVE)

    fun reportRetry(analyticsData: OrderSummary) =
        track(RETRY, analyticsData.buildOrderParams())


    fun reportSelectAddressAppear() =
        track(SELECT_ADDRESS_APPEAR)

    fun reportSelectAddressChosen(addressIndex: Int) =
        track(SELECT_ADDRESS_CHOSEN, AnalyticsData().putNumber("addressIndex", addressIndex))

    fun reportSelectAddressClose() =
        track(SELECT_ADDRESS_CLOSE)

    fun reportSelectAddressFailed(error: String, errorCode: Int) =
        track(
            SELECT_ADDRESS_FAILED,
            AnalyticsData().putString("error", error)
                .putNumber("errorCode", errorCode)
        )

    /**
     * The loaded, new and remove events all report the caller-supplied count under the same
     * addressesCount key.
     */
    fun reportSelectAddressLoaded(addressesCount: Int) =
        track(SELECT_ADDRESS_LOADED, AnalyticsData().putNumber("addressesCount", addressesCount))

    fun reportSelectAddressNew(addressesCount: Int) =
        track(SELECT_ADDRESS_NEW, AnalyticsData().putNumber("addressesCount", addressesCount))

    fun reportSelectAddressRemove(addressesCount: Int) =
        track(SELECT_ADDRESS_REMOVE, AnalyticsData().putNumber("addressesCount", addressesCount))

    fun reportSelectAddressRetry() =
        track(SELECT_ADDRESS_RETRY)

    fun reportShop(analyticsData: OrderSummary) =
        track(SHOP, analyticsData.buildOrderParams())

    /**
     * Unlike the other report methods, this one uses trackEvents with a single named boolean from
     * toBooleanPair, not a CartOrderEvent. For example, subtotals containing the fee key give
     * service_fee_enabled true, and an empty list gives false.
     */
    fun reportServiceFee(subtotals: List<Subtotal>) =
        trackEvents(toBooleanPair("service_fee_enabled", hasServiceFee(subtotals)))
}
