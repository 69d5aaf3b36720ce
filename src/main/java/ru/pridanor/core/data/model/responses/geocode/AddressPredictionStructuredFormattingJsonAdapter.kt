/*
 * Converts AddressPredictionStructuredFormatting to and from JSON with Moshi, using one String
 * adapter for both fields. fromJson matches keys against the options table and skips unknown keys
 * together with their values. It requires both fields to be present and non-null. toJson writes
 * main_text, then secondary_text.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressPredictionStructuredFormattingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressPredictionStructuredFormatting>() {
  /**
   * This order defines the indices 0 and 1 that fromJson matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("main_text",
      "secondary_text")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "mainText")

  override fun fromJson(reader: JsonReader): AddressPredictionStructuredFormatting {
    var mainText: String? = null
    var secondaryText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull at once instead of leaving the local null.
        0 -> mainText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainText",
            "main_text", reader)
        1 -> secondaryText = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("secondaryText", "secondary_text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the key and skipValue consumes the whole
          // value, including any nested object or array, so the loop stays aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddressPredictionStructuredFormatting(
        mainText = mainText ?: throw Util.missingProperty("mainText", "main_text", reader),
        secondaryText = secondaryText ?: throw Util.missingProperty("secondaryText",
            "secondary_text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressPredictionStructuredFormatting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("main_text")
    stringAdapter.toJson(writer, value_.mainText)
    writer.name("secondary_text")
    stringAdapter.toJson(writer, value_.secondaryText)
    writer.endObject()
  }

  override fun toString(): String = buildString(59) {
    append("GeneratedJsonAdapter(").append("AddressPredictionStructuredFormatting").append(')')
  }
}
