package ru.pridanor.core.data.model.requests

import lm.AdapterGenerator
import lm.ApiName

/**
 * tasks is the only non-null property, so its generated adapter rejects a body where tasks is
 * missing or null.
 */
@AdapterGenerator(generateAdapter = true)
data class TransferVerifyRequest(
    @ApiName(name = "from_address")
    val fromAddress: TransferAddressShort?,

    @ApiName(name = "to_address")
    val toAddress: TransferAddressShort?,

    val tasks: List<String>,

    @ApiName(name = "place_id")
    val placeId: String?,

    val promocode: String?,

    val services: List<OrderItemRequest>?,

    val comment: String?
)
