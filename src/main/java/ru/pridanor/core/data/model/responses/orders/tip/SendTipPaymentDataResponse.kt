/*
 * Wraps the optional tip payment request found under the JSON key payment_request.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendTipPaymentDataResponse(
    @Json(name = "payment_request")
    val paymentData: SendTipDataResponse?,
)
