/*
 * Top-level tip response whose required data object holds the payment request wrapper.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendTipResponse(
    @Json(name = "data")
    val data: SendTipPaymentDataResponse,
)
