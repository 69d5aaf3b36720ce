/*
 * Holds one service parsed from JSON: id and name must be present, while photo and
 * serving_size_description may be absent or null.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
public data class MyOrderInfoServiceResponse(
  @Json(name = "id")
  val id: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "photo")
  val photo: ImagesResponse?,
  @Json(name = "serving_size_description")
  val servingSizeDescription: String?,
)
