/*
 * Holds a single required name string read from the JSON name key.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MyOrderPlaceResponse(
  @Json(name = "name")
  val name: String,
)
