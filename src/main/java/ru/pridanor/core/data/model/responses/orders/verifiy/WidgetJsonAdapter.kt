/*
 * Reads and writes a Widget as a JSON object with the keys "name" and "data", through Moshi.
 * fromJson keeps each known value in a local, skips unknown keys, and builds the Widget only after
 * the object closes, throwing if either value is absent. toJson writes both keys in that same
 * order.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Widget>() {
  /**
   * selectName returns the index in this list, so "name" leads to branch 0 and "data" to branch 1;
   * reordering the list would swap which field each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "data")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val dataAdapter: JsonAdapter<WidgetData> = moshi.adapter(WidgetData::class.java,
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): Widget {
    var name: String? = null
    var data: WidgetData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once instead of being stored, and a repeated key simply overwrites
        // the earlier value.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Widget(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Widget?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 28 is the exact length of the result: 21 for the prefix, 6 for "Widget" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Widget").append(')')
    }
}
