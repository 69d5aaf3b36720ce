/*
 * One entry of the services list in MyOrderInfoResponse: a service, with its count and price kept
 * as display strings.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class MyOrderInfoServiceItemResponse(
    @Json(name = "service") val service: MyOrderInfoServiceResponse,
    @Json(name = "display_count") val displayCount: String,
    @Json(name = "display_price") val displayPrice: String
)
