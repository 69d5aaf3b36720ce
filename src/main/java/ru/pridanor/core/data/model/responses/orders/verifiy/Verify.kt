package ru.pridanor.core.data.model.responses.orders.verifiy

import java.math.BigDecimal
import jsonannotation.AdapterGenerator
import jsonannotation.ApiName
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

/**
 * delivery_price, minimum_free_delivery_order_price, price, delivery_always_paid, payment_types
 * and banknote_denomination are non-null and must always be present; every other field may be
 * absent or null. Amounts are BigDecimal so decimal values such as 99.90 stay exact.
 */
@AdapterGenerator(generateAdapter = true)
data class Verify(
    @ApiName(name = "delivery_price") val deliveryPrice: BigDecimal,
    @ApiName(name = "minimum_free_delivery_order_price") val minimumFreeDeliveryOrderPrice: BigDecimal,
    @ApiName(name = "minimum_order_amount") val minimumOrderAmount: BigDecimal?,
    @ApiName(name = "discount_sum") val discountSum: BigDecimal?,
    @ApiName(name = "slots") val timeSlots: List<TimeSlotsPage>?,
    @ApiName(name = "price") val price: BigDecimal,
    @ApiName(name = "delivery_always_paid") val isDeliveryAlwaysPaid: Boolean,
    @ApiName(name = "promocode_verification_result")  val promoCodeVerification: PromoCodeVerification?,
    @ApiName(name = "promocode")  val promocodeVerificationNew: PromoCodeVerification?,
    @ApiName(name = "payment_types") val paymentTypes: List<PaymentType>,
    @ApiName(name = "payment_gateway")  val paymentGateway: PaymentGateway?,
    @ApiName(name = "subtotals") val subtotals: List<SubtotalsResponse>?,
    @ApiName(name = "final_price") val finalPrice: BigDecimal?,
    @ApiName(name = "banknote_denomination") val banknoteDenomination: List<BigDecimal>,
    @ApiName(name = "estimated_delivery_time") val estimatedDeliveryTime: String?,
    @ApiName(name = "estimated_takeaway_time") val estimatedTakeawayTime: String?,
    @ApiName(name = "high_demand") val highDemand: Boolean?,
    @ApiName(name = "action_item_groups") val actionItems: List<ActionItems>?
)
