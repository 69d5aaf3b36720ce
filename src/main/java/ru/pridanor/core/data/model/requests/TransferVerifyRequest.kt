/*
 * Request body with optional from and to addresses, a required tasks list, and optional place,
 * promocode, services and comment; @Json maps properties to snake_case keys.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class TransferVerifyRequest(
    @Json(name = "from_address")
    val fromAddress: TransferAddressShort?,

    @Json(name = "to_address")
    val toAddress: TransferAddressShort?,

    val tasks: List<String>,

    @Json(name = "place_id")
    val placeId: String?,

    val promocode: String?,

    val services: List<OrderItemRequest>?,

    val comment: String?
)
