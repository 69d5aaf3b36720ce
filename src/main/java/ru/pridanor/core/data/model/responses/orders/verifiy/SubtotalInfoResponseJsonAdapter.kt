/*
 * Reads and writes SubtotalInfoResponse as a JSON object with the keys "emoji", "title" and
 * "description", all required strings. fromJson collects the values into local nullables while it
 * scans keys in any order and skips unknown keys. It then checks each value after endObject, so
 * both a JSON null and an absent key fail with an error that names the property and its JSON key.
 * toJson writes the three keys in a fixed order, with header stored under "title".
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubtotalInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubtotalInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("emoji", "title", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "emoji")

    override fun fromJson(reader: JsonReader): SubtotalInfoResponse {
        reader.beginObject()
        var emoji: String? = null
        var header: String? = null
        var description: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, not at the end, so the error points at the
                // offending value.
                0 -> emoji = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emoji",
                        "emoji", reader)
                1 -> header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_",
                        "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three values still null here was never present in the object, and the first
        // one in this order raises missingProperty.
        return SubtotalInfoResponse(
                emoji = emoji ?: throw Util.missingProperty("emoji", "emoji", reader),
                header = header ?: throw Util.missingProperty("header_", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubtotalInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emoji")
        stringAdapter.toJson(writer, value.emoji)
        writer.name("title")
        stringAdapter.toJson(writer, value.header)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    /**
     * 42 is the exact length: 21 characters of prefix, 20 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SubtotalInfoResponse").append(')')
    }
}
