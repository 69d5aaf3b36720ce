/*
 * Maps a subtotal line between JSON and SubtotalsResponse. It requires the string keys "key" and
 * "value" and lets "info" be absent or null. The nested "info" object is passed to the adapter
 * Moshi returns for SubtotalInfoResponse, so that adapter enforces its own required fields. toJson
 * writes the three keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubtotalsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubtotalsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    /**
     * Resolved once at construction from the Moshi instance and reused for every nested info
     * object.
     */
    private val subtotalInfoResponseAdapter: JsonAdapter<SubtotalInfoResponse> =
            moshi.adapter(SubtotalInfoResponse::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): SubtotalsResponse {
        reader.beginObject()
        var key: String? = null
        var value: String? = null
        var info: SubtotalInfoResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                1 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                // There is no null check here: info is optional, so a JSON null or a missing key
                // leaves it null.
                2 -> info = subtotalInfoResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"key":"a"} gets through the loop but then fails here with missingProperty
        // for value.
        return SubtotalsResponse(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                info = info
        )
    }

    override fun toJson(writer: JsonWriter, value: SubtotalsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("info")
        subtotalInfoResponseAdapter.toJson(writer, value.info)
        writer.endObject()
    }

    /**
     * 39 = 21 prefix characters + 17 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubtotalsResponse").append(')')
    }
}
