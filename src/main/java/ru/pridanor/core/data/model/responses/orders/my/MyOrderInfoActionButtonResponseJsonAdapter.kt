/*
 * Converts MyOrderInfoActionButtonResponse to and from JSON objects with the keys text and data.
 * fromJson gathers values into nullable locals while it reads keys in any order, then builds the
 * object. Because of this, a missing text fails only after the whole object has been read.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyOrderInfoActionButtonResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyOrderInfoActionButtonResponse>() {
    /**
     * These indexes are the cases in fromJson's when: text is 0 and data is 1, so reordering these
     * names breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "data")
    private val textAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")
    private val dataAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): MyOrderInfoActionButtonResponse {
        var text: String? = null
        var data: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. An unknown key returns -1, and its name
            // and value are skipped.
            when (reader.selectName(this.options)) {
                0 -> text = textAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only text is checked here; an absent data key leaves data null.
        return MyOrderInfoActionButtonResponse(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyOrderInfoActionButtonResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        this.textAdapter.toJson(writer, value_.text)
        // The data key is written even when the value is null; how that null is emitted is left to
        // dataAdapter and the writer.
        writer.name("data")
        this.dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 53 is the exact length: 21 for the prefix, 31 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(")
        append("MyOrderInfoActionButtonResponse")
        append(')')
    }
}
