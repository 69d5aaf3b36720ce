/*
 * Converts a JSON object to and from DeliveryTerm with Moshi. fromJson collects title and value in
 * any order, skips unknown keys, and builds the object after the closing brace. toJson always
 * writes title first and value second. A single string adapter, fetched once at construction,
 * handles both fields.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeliveryTermJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryTerm>() {

    /**
     * Index 0 is title and index 1 is value; the branches in fromJson are matched to these
     * positions.
     */
    private val options = JsonReader.Options.of("title", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Both fields are required. A JSON null throws at once, and a missing key throws after
     * endObject. For a repeated key, the last value wins.
     */
    override fun fromJson(reader: JsonReader): DeliveryTerm {
        var title: String? = null
        var value_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        return DeliveryTerm(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * Passing null throws NullPointerException; wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: DeliveryTerm?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the length of "GeneratedJsonAdapter(DeliveryTerm)".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DeliveryTerm").append(')')
    }
}
