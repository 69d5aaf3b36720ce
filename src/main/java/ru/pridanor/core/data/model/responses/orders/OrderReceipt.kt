/*
 * Pairs a success flag with the receipt read from the JSON key data.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderReceipt(
  @Json(name = "data") val receipt: Receipt,
  val success: Boolean
)
