package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import nm.b_2

class GeocodeSuggestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeocodeSuggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("GeoObject")

  private val geoObjectAdapter: JsonAdapter<GeoObject> = moshi.adapter(GeoObject::class.java,
      emptySet(), "geoObject")

  public override fun fromJson(reader: JsonReader): GeocodeSuggestion? {
    reader.b()
    var geoObject: GeoObject? = null
    while (reader.B()) {
      when (reader.H0(options)) {
        // Unknown name: skip it together with its value
        -1 -> {
          reader.L0()
          reader.M0()
        }
        0 -> {
          // An explicit null throws here; an absent key throws at construction below.
          geoObject = geoObjectAdapter.fromJson(reader) ?: throw b_2.x("geoObject",
              "GeoObject", reader)
        }
      }
    }
    reader.r()
    // A repeated "GeoObject" key keeps the last value read.
    return GeocodeSuggestion(
        geoObject = geoObject ?: throw b_2.o("geoObject", "GeoObject", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: GeocodeSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.m()
    writer.Z("GeoObject")
    geoObjectAdapter.toJson(writer, value_.geoObject)
    writer.F()
  }

  /**
   * Capacity 39 is "GeneratedJsonAdapter(" (21) + "GeocodeSuggestion" (17) + ')' (1).
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("GeocodeSuggestion")
      append(')')
    }
}
