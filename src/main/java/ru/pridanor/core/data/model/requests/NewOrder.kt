/*
 * Holds the body of a new-order request for Moshi. The @Json annotations map Kotlin property names
 * to snake_case JSON keys, and properties without one, such as delivery and services, use their
 * own names as keys.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/**
 * When reading, the non-null properties placeId, paymentType, orderType, visitDate and services
 * must be present and not null.
 */
@JsonClass(generateAdapter = true)
data class NewOrder(
    @Json(name = "place_id") val placeId: String,
    @Json(name = "binding_id") val bindingId: String?,
    @Json(name = "payment_type") val paymentType: PaymentType,
    @Json(name = "change_amount") val changeAmount: Int?,
    @Json(name = "user_count") val userCount: Int?,
    @Json(name = "order_type") val orderType: OrderType,
    @Json(name = "date_of_visit") val visitDate: String,
    @Json(name = "comment") val userComment: String?,
    val delivery: TransferAddressShort?,
    val services: List<OrderItemRequest>,
    val promocode: String?,
    val tasks: List<String>?,
    @Json(name = "payment_gateway") val paymentGateway: String?,
)
