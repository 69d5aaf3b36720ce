package ru.pridanor.core.data.model.responses.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lm.b_2
import lm.c_2

/**
 * Each tagName equals its annotation name, e.g. DINE_IN uses "dine-in"; change both together.
 */
@Parcelize
@c_2(generateAdapter = false)
enum class OrderType(val tagName: String) : Parcelable {
  @b_2(name = "delivery")
  DELIVERY("delivery"),

  @b_2(name = "takeaway")
  TAKEAWAY("takeaway"),

  @b_2(name = "dine-in")
  DINE_IN("dine-in"),

  @b_2(name = "courier")
  COURIER("courier");
}
