package ru.pridanor.core.data.model.responses.orders.tip

import lm.ApiName
import lm.AdapterGenerator

/**
 * paymentData is null when "payment_request" is absent or JSON null.
 */
@AdapterGenerator(generateAdapter = true)
data class SendTipPaymentDataResponse(
    @ApiName(name = "payment_request")
    val paymentData: SendTipDataResponse?,
)
