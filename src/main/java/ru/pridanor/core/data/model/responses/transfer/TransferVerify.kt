package ru.pridanor.core.data.model.responses.transfer

import java.math.BigDecimal

import json.AdapterGenerator
import json.ApiName

import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.PromoCodeVerification
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

/**
 * Only minimum_order_amount, promocode_verification_result, payment_gateway and high_demand may be
 * null or absent. Every other field must be present and non-null, or the adapter throws while
 * parsing.
 */
@AdapterGenerator(generateAdapter = true)
data class TransferVerify(
    val success: Boolean,
    val price: BigDecimal,
    @ApiName(name = "delivery_price") val deliveryPrice: BigDecimal,
    @ApiName(name = "final_price") val finalPrice: BigDecimal,
    val slots: List<TimeSlotsPage>,
    @ApiName(name = "delivery_always_paid") val deliveryAlwaysPaid: Boolean,
    @ApiName(name = "minimum_free_delivery_order_price") val minimumFreeDeliveryOrderPrice: BigDecimal,
    @ApiName(name = "minimum_order_amount") val minimumOrderAmount: BigDecimal?,
    @ApiName(name = "payment_types") val paymentTypes: List<PaymentType>,
    @ApiName(name = "promocode_verification_result") val promoCodeVerification: PromoCodeVerification?,
    @ApiName(name = "payment_gateway") val paymentGateway: PaymentGateway?,
    @ApiName(name = "high_demand") val highDemand: Boolean?
)
