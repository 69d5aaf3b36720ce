/*
 * Reads and writes AddCardUrl as a JSON object with the keys orderId and formUrl. fromJson matches
 * each key against options and decodes both values through one shared String adapter. It builds
 * the object only after the whole JSON object has been consumed. toJson writes the same two keys
 * in a fixed order.
 */
package ru.pridanor.core.data.model.responses.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddCardUrlJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddCardUrl>() {
    public override fun fromJson(reader: JsonReader): AddCardUrl {
        reader.beginObject()
        var orderId: String? = null
        var formUrl: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key. If a key
            // repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> orderId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderId", "orderId", reader)
                1 -> formUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("formUrl", "formUrl", reader)
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields don't break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here instead of getting a default, so an empty object throws on
        // orderId first.
        return AddCardUrl(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            formUrl = formUrl ?: throw Util.missingProperty("formUrl", "formUrl", reader)
       )
    }

    public override fun toJson(writer: JsonWriter, value_: AddCardUrl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("formUrl")
        stringAdapter.toJson(writer, value_.formUrl)
        writer.endObject()
    }

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AddCardUrl").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("orderId",
        "formUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "orderId")
}
