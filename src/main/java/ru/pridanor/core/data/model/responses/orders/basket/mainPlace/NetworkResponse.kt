package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.JsonClass

/**
 * The chain (network) a place belongs to.
 */
@JsonClass(generateAdapter = true)
data class NetworkResponse(
    val id: String,
    val name: String,
    val slug: String,
)
