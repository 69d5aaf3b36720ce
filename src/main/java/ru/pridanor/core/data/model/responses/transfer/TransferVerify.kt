/*
 * Holds the result of verifying a transfer as read from JSON: prices, delivery rules, time slots,
 * payment options, and optional promo code, gateway and demand data.
 */
package ru.pridanor.core.data.model.responses.transfer

import java.math.BigDecimal

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.PromoCodeVerification
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

@JsonClass(generateAdapter = true)
data class TransferVerify(
    val success: Boolean,
    val price: BigDecimal,
    @Json(name = "delivery_price") val deliveryPrice: BigDecimal,
    @Json(name = "final_price") val finalPrice: BigDecimal,
    val slots: List<TimeSlotsPage>,
    @Json(name = "delivery_always_paid") val deliveryAlwaysPaid: Boolean,
    @Json(name = "minimum_free_delivery_order_price") val minimumFreeDeliveryOrderPrice: BigDecimal,
    @Json(name = "minimum_order_amount") val minimumOrderAmount: BigDecimal?,
    @Json(name = "payment_types") val paymentTypes: List<PaymentType>,
    @Json(name = "promocode_verification_result") val promoCodeVerification: PromoCodeVerification?,
    @Json(name = "payment_gateway") val paymentGateway: PaymentGateway?,
    @Json(name = "high_demand") val highDemand: Boolean?
)
