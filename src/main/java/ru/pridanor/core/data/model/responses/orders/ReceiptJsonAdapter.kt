/*
 * Reads and writes a Receipt object with one required string key, "url". Any other key is skipped.
 * A null url throws unexpectedNull while the object is being read. A missing url throws
 * missingProperty after the object closes.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReceiptJsonAdapter(moshi: Moshi) : JsonAdapter<Receipt>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "url")
    override fun toString(): String = "GeneratedJsonAdapter(Receipt)"

    override fun fromJson(reader: JsonReader): Receipt {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = urlAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // For example, {"url":null} fails inside the loop, while {} or {"other":1} fails here at
        // construction.
        return Receipt(url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Receipt?) {
        // A null Receipt is rejected. Callers that need to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
