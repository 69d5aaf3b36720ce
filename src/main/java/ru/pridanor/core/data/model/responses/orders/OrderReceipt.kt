package ru.pridanor.core.data.model.responses.orders

import lm.b_2
import lm.c_2

/**
 * The receipt is read from and written under the JSON key "data".
 */
@c_2(generateAdapter = true)
data class OrderReceipt(
  @b_2(name = "data") val receipt: Receipt,
  val success: Boolean
)
