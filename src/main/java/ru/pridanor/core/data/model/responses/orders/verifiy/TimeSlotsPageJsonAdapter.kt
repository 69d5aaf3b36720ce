/*
 * Reads and writes TimeSlotsPage as a JSON object with the keys slots, display_name and key. The
 * list and string values are handled by adapters obtained from the Moshi instance. fromJson
 * collects each field into a nullable local. It builds the page only after the object closes, and
 * it fails if any field is missing or explicitly null.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TimeSlotsPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeSlotsPage>() {
  /**
   * The order of these names matters: selectName returns the index into this list, so slots is 0,
   * display_name is 1 and key is 2, which matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("slots", "display_name", "key")

  private val listOfTimeSlotAdapter: JsonAdapter<List<TimeSlot>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimeSlot::class.java),
      emptySet(), "slots")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TimeSlotsPage").append(')')
    }

  override fun fromJson(reader: JsonReader): TimeSlotsPage {
    var slots: List<TimeSlot>? = null
    var displayName: String? = null
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, so the last one wins.
      when (reader.selectName(options)) {
        0 -> {
            slots = listOfTimeSlotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slots",
                "slots", reader)
        }
        1 -> {
            displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                "display_name", reader)
        }
        2 -> {
            key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed because selectName left the unknown key unread: skipName drops
          // the key and skipValue drops its whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported here, after the object is closed, while a key that is present with
    // a null value has already failed in the read branches above.
    return TimeSlotsPage(
        slots = slots ?: throw Util.missingProperty("slots", "slots", reader),
        name = displayName ?: throw Util.missingProperty("name", "display_name", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeSlotsPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("slots")
    listOfTimeSlotAdapter.toJson(writer, value_.slots)
    writer.name("display_name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
