/*
 * Converts TimeSlot to and from a JSON object in which "display_name" fills time and "key" fills
 * key; both are required strings. fromJson scans keys in any order and skips unknown ones. It
 * rejects a JSON null immediately and an absent key after the object ends.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<TimeSlot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("display_name", "key")

    /**
     * One String adapter decodes both the display_name and key values.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "time")

    override fun fromJson(reader: JsonReader): TimeSlot {
        reader.beginObject()
        var time: String? = null
        var key: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "display_name", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"key":"asap"} the loop ends with time still null, so this throws missingProperty
        // naming time and display_name.
        return TimeSlot(
                time = time ?: throw Util.missingProperty("time", "display_name", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TimeSlot?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_name")
        stringAdapter.toJson(writer, value.time)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.endObject()
    }

    /**
     * 30 = 21 prefix characters + 8 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TimeSlot").append(')')
    }
}
