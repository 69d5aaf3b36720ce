/*
 * Converts AddressPrediction to and from JSON with Moshi. The two string fields share one String
 * adapter, and the nested object goes to the adapter for the structured formatting type. fromJson
 * reads keys in any order by matching them against a prebuilt options table. It keeps each value
 * in a nullable local and builds the object only after the closing brace is consumed, so an
 * explicit JSON null and an absent key fail with different errors. toJson writes the three keys in
 * fixed order.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressPredictionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressPrediction>() {
  /**
   * The position of each name in this table is the index selectName returns, so this order must
   * match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "place_id", "structured_formatting")

  /**
   * Reused for both description and place_id.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val structuredFormattingAdapter:
      JsonAdapter<AddressPredictionStructuredFormatting> =
      moshi.adapter(AddressPredictionStructuredFormatting::class.java, emptySet(),
      "structuredFormatting")

  override fun fromJson(reader: JsonReader): AddressPrediction {
    var description: String? = null
    var placeId: String? = null
    var structuredFormatting: AddressPredictionStructuredFormatting? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        1 -> placeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeId",
            "place_id", reader)
        2 -> structuredFormatting = structuredFormattingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("structuredFormatting", "structured_formatting",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty here; a duplicate key simply overwrites the
    // earlier value.
    return AddressPrediction(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        placeId = placeId ?: throw Util.missingProperty("placeId", "place_id", reader),
        structuredFormatting = structuredFormatting ?: throw
            Util.missingProperty("structuredFormatting", "structured_formatting", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressPrediction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("place_id")
    stringAdapter.toJson(writer, value_.placeId)
    writer.name("structured_formatting")
    structuredFormattingAdapter.toJson(writer, value_.structuredFormatting)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("AddressPrediction").append(')')
  }
}
