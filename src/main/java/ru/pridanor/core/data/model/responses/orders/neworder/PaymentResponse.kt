/*
 * Payment details for a new order; every field is nullable, so any of them may be absent or null
 * in JSON.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentResponse(
    @Json(name = "orderId")
    val orderId: String?,
    @Json(name = "formUrl")
    val formUrl: String?,
    @Json(name = "body")
    val body: PaymentResponseBody?,
)
