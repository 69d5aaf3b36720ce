/*
 * Converts MyOrderInfoPlaceResponse to and from a JSON object with required "id" and "name"
 * strings, both handled by a single String adapter from the Moshi instance. Reading ignores key
 * order and extra keys, and writing emits id then name.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyOrderInfoPlaceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MyOrderInfoPlaceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): MyOrderInfoPlaceResponse {
    var id: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id or name is rejected here as an unexpected null, separately from the later
        // check for an absent key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value keeps the reader aligned, so
          // {"id":"1","name":"x","x":[1,2]} decodes with the array ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the object lacked "id", id is still null here and missingProperty throws instead of
    // building a partial response.
    return MyOrderInfoPlaceResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyOrderInfoPlaceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "MyOrderInfoPlaceResponse" + ")"
}
