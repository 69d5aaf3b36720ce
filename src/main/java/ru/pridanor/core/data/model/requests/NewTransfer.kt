/*
 * Holds the body of a new-transfer request for Moshi. It is shaped like NewOrder, but it has
 * destination and origin addresses, a pickup date and service text in place of an order type,
 * visitor count and delivery.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/**
 * Unlike in NewOrder, placeId and visitDate here may be null, while userComment, toAddress and
 * tasks are non-null.
 */
@JsonClass(generateAdapter = true)
data class NewTransfer(
    @Json(name = "place_id") val placeId: String?,
    @Json(name = "binding_id") val bindingId: String?,
    @Json(name = "payment_type") val paymentType: PaymentType,
    @Json(name = "change_amount") val changeAmount: Int?,
    @Json(name = "pickup_date") val pickupDate: String?,
    @Json(name = "date_of_visit") val visitDate: String?,
    @Json(name = "comment") val userComment: String,
    @Json(name = "to_address") val toAddress: TransferAddressShort,
    @Json(name = "from_address") val fromAddress: TransferAddressShort?,
    val tasks: List<String>,
    @Json(name = "service_text") val serviceText: String?,
    val promocode: String?,
    val services: List<OrderItemRequest>,
    @Json(name = "payment_gateway") val paymentGateway: String?,
)
