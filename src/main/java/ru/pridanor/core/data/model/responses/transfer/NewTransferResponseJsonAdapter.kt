/*
 * Reads and writes the one-key JSON object that wraps a NewTransferResult under "data", handing
 * the inner object to the adapter Moshi provides for NewTransferResult. When parsing, "data" must
 * be present and non-null, and any other key is skipped.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewTransferResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewTransferResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableNewTransferResultAdapter: JsonAdapter<NewTransferResult> =
        moshi.adapter(NewTransferResult::class.java, emptySet(), "data")

    /**
     * The capacity 41 is the exact result length: 21 for "GeneratedJsonAdapter(", 19 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NewTransferResponse").append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): NewTransferResponse {
        var data: NewTransferResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "data", the only option, and -1 for any other key; a
            // repeated "data" key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> data =
                    nullableNewTransferResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Null here can only mean the key never appeared, since an explicit null already threw in
        // the loop, so the two errors tell missing apart from null.
        return NewTransferResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewTransferResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("data")
        nullableNewTransferResultAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
