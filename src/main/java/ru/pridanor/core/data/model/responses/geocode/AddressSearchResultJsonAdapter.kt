/*
 * Converts AddressSearchResult to and from JSON with Moshi. The predictions list is handled by a
 * List adapter built from a parameterized type, which reads each element through the adapter Moshi
 * supplies for AddressPrediction. Both fields are required, and unknown keys are skipped. toJson
 * writes status, then predictions.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddressSearchResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressSearchResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "predictions")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "status")

  /**
   * Types.newParameterizedType keeps the element type that List::class.java alone would lose, so
   * Moshi can build a list adapter for AddressPrediction.
   */
  private val predictionsAdapter:
      JsonAdapter<List<AddressPrediction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AddressPrediction::class.java),
      emptySet(), "predictions")

  override fun fromJson(reader: JsonReader): AddressSearchResult {
    var status: String? = null
    var predictions: List<AddressPrediction>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        // An empty JSON array passes and gives an empty list; only null or a missing key fails.
        1 -> predictions = predictionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("predictions", "predictions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressSearchResult(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        predictions = predictions ?: throw Util.missingProperty("predictions", "predictions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressSearchResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("predictions")
    predictionsAdapter.toJson(writer, value_.predictions)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("AddressSearchResult").append(')')
  }
}
