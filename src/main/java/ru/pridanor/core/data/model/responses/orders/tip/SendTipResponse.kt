package ru.pridanor.core.data.model.responses.orders.tip

import lm.ApiName
import lm.AdapterGenerator

/**
 * data is required, and a missing or null "data" key fails parsing.
 */
@AdapterGenerator(generateAdapter = true)
data class SendTipResponse(
    @ApiName(name = "data")
    val data: SendTipPaymentDataResponse,
)
