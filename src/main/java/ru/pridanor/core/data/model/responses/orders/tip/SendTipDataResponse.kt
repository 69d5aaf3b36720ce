package ru.pridanor.core.data.model.responses.orders.tip

import lm.ApiName
import lm.AdapterGenerator

/**
 * Both fields are required, and the adapter rejects a null or missing value.
 */
@AdapterGenerator(generateAdapter = true)
data class SendTipDataResponse(
    @ApiName(name = "orderId")
    val orderId: String,
    @ApiName(name = "formUrl")
    val formUrl: String,
)
