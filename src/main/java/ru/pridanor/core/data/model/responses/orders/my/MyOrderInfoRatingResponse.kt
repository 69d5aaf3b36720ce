package ru.pridanor.core.data.model.responses.orders.my

import lm.AdapterGenerator
import lm.ApiName

/**
 * Both fields are required: a missing or null value fails parsing.
 */
@AdapterGenerator(generateAdapter = true)
data class MyOrderInfoRatingResponse(

  @ApiName(name = "text")
  val text: String,

  @ApiName(name = "high_rated")
  val highRated: Boolean

)
