/*
 * Rating text and high-rated flag for an order, parsed by a Moshi-generated adapter.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class MyOrderInfoRatingResponse(

  @Json(name = "text")
  val text: String,

  @Json(name = "high_rated")
  val highRated: Boolean

)
