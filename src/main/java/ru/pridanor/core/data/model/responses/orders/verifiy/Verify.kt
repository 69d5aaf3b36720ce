/*
 * Holds the server's order verification result, read from JSON by Moshi: BigDecimal prices and
 * thresholds, payment types and gateway, time slot pages, subtotals, promo code outcomes and
 * estimated times.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import java.math.BigDecimal
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

/**
 * Non-nullable properties such as deliveryPrice, price, isDeliveryAlwaysPaid, paymentTypes and
 * banknoteDenomination must be present and non-null, or decoding fails; nullable ones may be
 * absent or null. The keys promocode_verification_result and promocode are read into two separate
 * properties of the same PromoCodeVerification type.
 */
@JsonClass(generateAdapter = true)
data class Verify(
    @Json(name = "delivery_price") val deliveryPrice: BigDecimal,
    @Json(name = "minimum_free_delivery_order_price") val minimumFreeDeliveryOrderPrice: BigDecimal,
    @Json(name = "minimum_order_amount") val minimumOrderAmount: BigDecimal?,
    @Json(name = "discount_sum") val discountSum: BigDecimal?,
    @Json(name = "slots") val timeSlots: List<TimeSlotsPage>?,
    @Json(name = "price") val price: BigDecimal,
    @Json(name = "delivery_always_paid") val isDeliveryAlwaysPaid: Boolean,
    @Json(name = "promocode_verification_result")  val promoCodeVerification: PromoCodeVerification?,
    @Json(name = "promocode")  val promocodeVerificationNew: PromoCodeVerification?,
    @Json(name = "payment_types") val paymentTypes: List<PaymentType>,
    @Json(name = "payment_gateway")  val paymentGateway: PaymentGateway?,
    @Json(name = "subtotals") val subtotals: List<SubtotalsResponse>?,
    @Json(name = "final_price") val finalPrice: BigDecimal?,
    @Json(name = "banknote_denomination") val banknoteDenomination: List<BigDecimal>,
    @Json(name = "estimated_delivery_time") val estimatedDeliveryTime: String?,
    @Json(name = "estimated_takeaway_time") val estimatedTakeawayTime: String?,
    @Json(name = "high_demand") val highDemand: Boolean?,
    @Json(name = "action_item_groups") val actionItems: List<ActionItems>?
)
