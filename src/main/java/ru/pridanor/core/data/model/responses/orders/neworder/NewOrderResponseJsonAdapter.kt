/*
 * Reads and writes NewOrderResponse as a JSON object whose only known key, "data", wraps a
 * NewOrderResult. That value is decoded by the adapter Moshi supplies for the type. Other keys are
 * skipped on read.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NewOrderResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<NewOrderResult> =
        moshi.adapter(NewOrderResult::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): NewOrderResponse {
        var data_: NewOrderResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for data throws here, and an absent key throws at the
                // constructor call below.
                0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                -1 -> {
                    // Unknown keys are consumed as both name and value, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewOrderResponse(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )}

    override fun toJson(writer: JsonWriter, value_: NewOrderResponse?) {
        // Null input is rejected; callers that need null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NewOrderResponse)"
}
