/*
 * Holds a required list of payment types and a required list of BigDecimal amounts, plus an
 * optional payment gateway, each under a snake_case JSON key.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import java.math.BigDecimal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.payments.PaymentGateway

/**
 * BigDecimal keeps amounts exact, without binary floating-point rounding.
 */
@JsonClass(generateAdapter = true)
data class TipsInfoResponse(
    @Json(name = "payment_types")
    val paymentTypes: List<PaymentType>,
    @Json(name = "amounts")
    val amounts: List<BigDecimal>,
    @Json(name = "payment_gateway")
    val paymentGateway: PaymentGateway?
)
