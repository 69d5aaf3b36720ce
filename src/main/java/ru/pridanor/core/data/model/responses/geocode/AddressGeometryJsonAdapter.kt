/*
 * Unwraps and rewraps the single location key of an AddressGeometry JSON object, passing the
 * nested value to Moshi's AddressLocation adapter. Other keys in the object are skipped on read
 * and never written back. location is required and cannot be null.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddressGeometryJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddressGeometry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location")

  private val locationAdapter: JsonAdapter<AddressLocation> =
      moshi.adapter<AddressLocation>(AddressLocation::class.java, emptySet(), "location")

  /**
   * 37 is the exact length: 21 prefix characters, 15 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AddressGeometry").append(')') }

  override fun fromJson(reader: JsonReader): AddressGeometry {
    var location: AddressLocation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipValue after skipName discards the whole value of an unknown key, nested
          // objects included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressGeometry(
        location = location ?: throw Util.missingProperty("location", "location", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressGeometry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.endObject()
  }
}
