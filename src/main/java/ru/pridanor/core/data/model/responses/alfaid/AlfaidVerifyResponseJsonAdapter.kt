/*
 * Reads and writes AlfaidVerifyResponse as a JSON object whose only recognised key, data, is
 * parsed by the nested AlfaidVerifyData adapter obtained from Moshi. Any other key is skipped, so
 * extra fields do not stop parsing.
 */
package ru.pridanor.core.data.model.responses.alfaid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AlfaidVerifyResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlfaidVerifyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val alfaidVerifyDataAdapter: JsonAdapter<AlfaidVerifyData> =
      moshi.adapter(AlfaidVerifyData::class.java, emptySet(), "alfaidVerifyData")

  public override fun fromJson(reader: JsonReader): AlfaidVerifyResponse {
    var alfaidVerifyData: AlfaidVerifyData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under data fails here. An absent data key fails after endObject with
        // missingProperty.
        0 -> alfaidVerifyData = alfaidVerifyDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alfaidVerifyData", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlfaidVerifyResponse(
        alfaidVerifyData = alfaidVerifyData ?: throw Util.missingProperty("alfaidVerifyData", "data",
            reader)
    )
  }

  /**
   * A null value is rejected, and callers that need null output must wrap this adapter with
   * nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, value: AlfaidVerifyResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    alfaidVerifyDataAdapter.toJson(writer, value.alfaidVerifyData)
    writer.endObject()
  }

  /**
   * 42 is 21 for the prefix, plus 20 for the class name, plus 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AlfaidVerifyResponse").append(')') }
}
