/*
 * Request body pairing a place_id with its ordered items, plus an optional delivery address, promo
 * code and task list.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderVerifyServices (
    @Json(name = "place_id")
    val placeId: String,
    val services: List<OrderItemRequest>,
    val delivery: TransferAddressShort?,
    val promocode: String?,
    val tasks: List<String>?

    )
