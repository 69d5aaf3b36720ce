/*
 * Converts between a JSON object and MyOrderPlaceResponse, whose only field is name. fromJson
 * accepts keys in any order, skips keys it does not know and requires a non-null name, while
 * toJson writes that single key back.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated JsonAdapter for [MyOrderPlaceResponse]. */
public class MyOrderPlaceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyOrderPlaceResponse>() {
  /**
   * selectName returns a key's index in this list, so 0 means "name" and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): MyOrderPlaceResponse {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here fails at once with unexpectedNull, while an absent key is reported only
        // after the loop, through missingProperty.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
      }
    }
    reader.endObject()
    return MyOrderPlaceResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MyOrderPlaceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  /**
   * The capacity of 42 equals the length of the resulting text.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MyOrderPlaceResponse").append(')')
    }
}
