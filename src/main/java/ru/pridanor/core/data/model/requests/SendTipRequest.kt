/*
 * Tip payment request body: amount, binding id and gateway may be null, while the payment type is
 * required and travels under "payment_type".
 */
package ru.pridanor.core.data.model.requests

import java.math.BigDecimal
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

@JsonClass(generateAdapter = true)
data class SendTipRequest(
    @Json(name = "amount")
    val amount: BigDecimal?,
    @Json(name = "binding_id")
    val bindingId: String?,
    @Json(name = "payment_type")
    val paymentType: PaymentType,
    @Json(name = "payment_gateway")
    val paymentGateway: String?
)
