/*
 * Holds an order's displayed state as four text fields read from JSON, each of which may be null
 * or missing.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MyOrderInfoStateResponse(
  @Json(name = "emoji")
  val emoji: String?,
  @Json(name = "title")
  val title: String?,
  @Json(name = "subline")
  val subline: String?,
  @Json(name = "description")
  val description: String?,
)
