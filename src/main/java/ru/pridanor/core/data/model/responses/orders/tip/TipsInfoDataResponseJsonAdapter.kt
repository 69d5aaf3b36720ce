/*
 * Decodes and encodes a JSON object whose one required key "data" holds a TipsInfoResponse, and
 * hands that nested value to an adapter that Moshi supplies at construction. fromJson scans the
 * keys once, keeps the last "data" value it sees, skips every other key, and then fails if "data"
 * never appeared. toJson writes the same one-key shape back.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TipsInfoDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TipsInfoDataResponse>() {
    /**
     * The position of a name here is the index that selectName returns below, so "data" matches
     * branch 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<TipsInfoResponse> =
            moshi.adapter(TipsInfoResponse::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): TipsInfoDataResponse? {
        var data: TipsInfoResponse? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected as soon as it is read, while an absent key is only
                    // caught after the loop.
                    data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                            "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be skipped so that the reader lands on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TipsInfoDataResponse(
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TipsInfoDataResponse?) {
        if (value == null) {
            // Null values are refused instead of being written, so callers that need null output
            // must wrap this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 20
     * for the type name and 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TipsInfoDataResponse").append(')')
    }
}
