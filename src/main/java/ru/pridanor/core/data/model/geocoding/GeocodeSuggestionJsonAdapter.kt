/*
 * Reads and writes GeocodeSuggestion, which wraps one GeoObject under the "GeoObject" key and
 * passes that nested object to the GeoObject adapter obtained from Moshi. Other keys are skipped.
 * A null or absent "GeoObject" value makes reading throw, and a null GeocodeSuggestion makes
 * writing throw.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeocodeSuggestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeocodeSuggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("GeoObject")

  private val geoObjectAdapter: JsonAdapter<GeoObject> = moshi.adapter(GeoObject::class.java,
      emptySet(), "geoObject")

  public override fun fromJson(reader: JsonReader): GeocodeSuggestion? {
    reader.beginObject()
    var geoObject: GeoObject? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Any failure inside the nested GeoObject adapter, such as a missing name key,
          // propagates out of this call.
          geoObject = geoObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoObject",
              "GeoObject", reader)
        }
      }
    }
    reader.endObject()
    return GeocodeSuggestion(
        geoObject = geoObject ?: throw Util.missingProperty("geoObject", "GeoObject", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: GeocodeSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("GeoObject")
    geoObjectAdapter.toJson(writer, value_.geoObject)
    writer.endObject()
  }

  /**
   * 39 is 21 characters of prefix, plus 17 for "GeocodeSuggestion", plus 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("GeocodeSuggestion")
      append(')')
    }
}
