package ru.pridanor.core.data.model.requests

import java.math.BigDecimal
import jsonbinding.AdapterGenerator
import jsonbinding.ApiName
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/**
 * Only paymentType is required in JSON. The other fields accept null or absence.
 */
@AdapterGenerator(generateAdapter = true)
data class SendTipRequest(
    @ApiName(name = "amount")
    val amount: BigDecimal?,
    @ApiName(name = "binding_id")
    val bindingId: String?,
    @ApiName(name = "payment_type")
    val paymentType: PaymentType,
    @ApiName(name = "payment_gateway")
    val paymentGateway: String?
)
