/*
 * Converts the FullPlaceInfo response between JSON and objects with Moshi. The JSON key "data"
 * maps to the placeInfo property and "success" maps to success. fromJson walks the object's keys
 * once and hands each known value to a nested adapter, then checks after the closing brace that
 * both keys were seen. toJson writes the same two keys in a fixed order. Both nested adapters are
 * resolved once from the Moshi instance and reused on every call.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class FullPlaceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FullPlaceInfo>() {
  /**
   * Order matters: selectName returns 0 for "data" and 1 for "success", which the when branches
   * below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data",
      "success")

  private val placeInfoAdapter: JsonAdapter<Place> = moshi.adapter<Place>(Place::class.java,
      emptySet(), "placeInfo")

  private val successAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): FullPlaceInfo {
    var placeInfo: Place? = null
    var success: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a repeated key overwrites the earlier value. A JSON null
      // for either key throws at once rather than being kept.
      when (reader.selectName(options)) {
        0 -> {
            placeInfo = placeInfoAdapter.fromJson(reader) ?: throw unexpectedNull("placeInfo",
                "data", reader)
        }
        1 -> {
            success = successAdapter.fromJson(reader) ?: throw unexpectedNull("success",
                "success", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A key that never appeared is only reported here, e.g. {"success":true} fails with the
    // missing placeInfo/data error.
    reader.endObject()
    return FullPlaceInfo(
        placeInfo = placeInfo ?: throw missingProperty("placeInfo", "data", reader),
        success = success ?: throw missingProperty("success", "success", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: FullPlaceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    placeInfoAdapter.toJson(writer, value_.placeInfo)
    writer.name("success")
    successAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  /**
   * Capacity 35 is the exact length: 21 for "GeneratedJsonAdapter(", 13 for the type name and 1
   * for ")".
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("FullPlaceInfo").append(')')
  }
}
