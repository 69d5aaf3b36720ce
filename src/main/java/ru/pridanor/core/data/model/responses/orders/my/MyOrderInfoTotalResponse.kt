/*
 * Holds one labelled text pair from JSON, and both the key and value strings are required.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MyOrderInfoTotalResponse(
  @Json(name = "key")
  val key: String,
  @Json(name = "value")
  val value: String,
)
