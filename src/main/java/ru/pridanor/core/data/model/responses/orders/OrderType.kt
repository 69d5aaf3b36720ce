/*
 * Lists the kinds of order. Each constant's Json name, which Moshi's enum handling uses, equals
 * its tagName, so both give the same string.
 */
package ru.pridanor.core.data.model.responses.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = false)
enum class OrderType(val tagName: String) : Parcelable {
  @Json(name = "delivery")
  DELIVERY("delivery"),

  @Json(name = "takeaway")
  TAKEAWAY("takeaway"),

  @Json(name = "dine-in")
  DINE_IN("dine-in"),

  @Json(name = "courier")
  COURIER("courier");
}
