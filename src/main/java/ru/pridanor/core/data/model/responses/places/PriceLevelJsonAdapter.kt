/*
 * Reads and writes PriceLevel as a JSON object holding just "name". Unknown keys are skipped, an
 * explicit null name throws at once, and a missing name throws after the object is closed. toJson
 * refuses a null PriceLevel unless the adapter is wrapped with nullSafe().
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceLevelJsonAdapter(moshi: Moshi) : JsonAdapter<PriceLevel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nameAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PriceLevel {
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "name" appears twice, the later value wins.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                )

                // Unknown name: skip it together with its value.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is built only after endObject, so a missing name is reported once the whole
        // object has been read.
        return PriceLevel(name = name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(
            writer: JsonWriter,
            value_: PriceLevel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * The capacity of 32 fits "GeneratedJsonAdapter(PriceLevel)" exactly.
     */
    override fun toString(): String =
            buildString(32) {
                append("GeneratedJsonAdapter(").append("PriceLevel").append(')')
            }
}
