/*
 * Reads and writes MyOrderInfoStateResponse as a JSON object with four optional string keys.
 * fromJson never throws for absent or null fields and leaves any unseen key as null, so an empty
 * object {} yields an instance with all four fields null. toJson writes emoji, title, subline and
 * description in that order.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MyOrderInfoStateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyOrderInfoStateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emoji", "title", "subline",
      "description")

  /**
   * A single nullable String adapter serves all four fields, so a JSON null passes through without
   * error.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "emoji")

  public override fun fromJson(reader: JsonReader): MyOrderInfoStateResponse {
    var emoji: String? = null
    var title: String? = null
    var subline: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> emoji = stringAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> subline = stringAdapter.fromJson(reader)
        3 -> description = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, which keeps the reader aligned on
          // the next name.
          reader.skipValue()
        }  
      }
    }
    reader.endObject()
    return MyOrderInfoStateResponse(
        emoji = emoji,
        title = title,
        subline = subline,
        description = description
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MyOrderInfoStateResponse?): Unit {
    // Only the root value must be non-null, and each field may be written as null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emoji")
    stringAdapter.toJson(writer, value_.emoji)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subline")
    stringAdapter.toJson(writer, value_.subline)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * 46 is the exact length of the result: 21 + 24 + 1 characters.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MyOrderInfoStateResponse").append(')') }
}
