/*
 * Reads and writes AddressDetailsResponse as a JSON object with result and status keys, both
 * required and non-null. The nested result object goes to the adapter Moshi supplies for
 * GoogleGeocodeResults, so that adapter's rules apply inside it. status stays a raw String, and
 * its value is not checked.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AddressDetailsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddressDetailsResponse>() {
  /**
   * Index 0 is result and index 1 is status, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("result", "status")

  private val resultAdapter: JsonAdapter<GoogleGeocodeResults> =
      moshi.adapter<GoogleGeocodeResults>(GoogleGeocodeResults::class.java,
      emptySet(), "result")

  private val statusAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "status")

  /**
   * 44 is the exact length: 21 prefix characters, 22 for the class name and one parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AddressDetailsResponse").append(')') }

  override fun fromJson(reader: JsonReader): AddressDetailsResponse {
    var result: GoogleGeocodeResults? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
        }
        1 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If result is absent, its error is raised before status is checked, after the reader has
    // already passed the closing brace.
    return AddressDetailsResponse(
        result = result ?: throw Util.missingProperty("result", "result", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
