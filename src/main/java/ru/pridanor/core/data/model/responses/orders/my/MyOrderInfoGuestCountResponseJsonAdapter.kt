/*
 * Reads and writes MyOrderInfoGuestCountResponse as a JSON object with "key" and "value", both
 * required strings handled by one shared String adapter. Key order in the JSON does not matter
 * when reading, while writing always puts key before value.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyOrderInfoGuestCountResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MyOrderInfoGuestCountResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): MyOrderInfoGuestCountResponse {
    var key: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        // An explicit JSON null for either field throws at once; only an absent field reaches the
        // missing-property check after the loop.
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown entries are skipped whole, so {"key":"a","value":"b","extra":1} still decodes.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"key":"a"} alone, value_ stays null and construction fails with a missing-property
    // error for "value".
    return MyOrderInfoGuestCountResponse(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyOrderInfoGuestCountResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "MyOrderInfoGuestCountResponse" + ")"
}
