/*
 * Moshi model holding only the URL of an order's receipt.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Receipt(
    val url: String
)
