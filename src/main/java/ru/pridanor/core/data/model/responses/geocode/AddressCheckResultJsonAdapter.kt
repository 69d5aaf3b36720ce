/*
 * Converts between AddressCheckResult and a JSON object with snake_case keys, handing each field
 * to an adapter taken from the Moshi instance at construction. fromJson reads keys in any order
 * into local variables and builds the result only after the object is closed. toJson writes all
 * four keys in a fixed order. Only delivery_available is required and cannot be null; the other
 * three are read as nullable and stay null when their keys are absent.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import map.model.PolygonKind
import com.squareup.moshi.internal.Util

public class AddressCheckResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddressCheckResult>() {
  /**
   * Positions in this list are the indices that selectName returns, so their order must match the
   * branches in fromJson; for example, polygon_type maps to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("delivery_available",
      "delivery_unavailable_reason", "city", "polygon_type")

  private val deliveryAvailableAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "deliveryAvailable")

  private val reasonAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "reason")

  private val cityAdapter: JsonAdapter<AddressCheckCity?> =
      moshi.adapter<AddressCheckCity?>(AddressCheckCity::class.java, emptySet(), "city")

  private val polygonTypeAdapter: JsonAdapter<PolygonKind?> =
      moshi.adapter<PolygonKind?>(PolygonKind::class.java, emptySet(), "polygonType")

  /**
   * The capacity of 40 is the exact length: 21 characters of prefix, 18 for the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AddressCheckResult").append(')') }

  override fun fromJson(reader: JsonReader): AddressCheckResult {
    var deliveryAvailable: Boolean? = null
    var reason: String? = null
    var city: AddressCheckCity? = null
    var polygonType: PolygonKind? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws at once, and a key that appears twice keeps its later value.
          deliveryAvailable = deliveryAvailableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryAvailable", "delivery_available", reader)
        }
        1 -> {
          reason = reasonAdapter.fromJson(reader)
        }
        2 -> {
          city = cityAdapter.fromJson(reader)
        }
        3 -> {
          polygonType = polygonTypeAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The absence of delivery_available is detected only after the whole object has been consumed,
    // and it throws instead of building a result.
    return AddressCheckResult(
        deliveryAvailable = deliveryAvailable ?: throw Util.missingProperty("deliveryAvailable", "delivery_available", reader),
        reason = reason,
        city = city,
        polygonType = polygonType
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressCheckResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delivery_available")
    deliveryAvailableAdapter.toJson(writer, value_.deliveryAvailable)
    writer.name("delivery_unavailable_reason")
    reasonAdapter.toJson(writer, value_.reason)
    writer.name("city")
    cityAdapter.toJson(writer, value_.city)
    writer.name("polygon_type")
    polygonTypeAdapter.toJson(writer, value_.polygonType)
    writer.endObject()
  }
}
