/*
 * Reads and writes SubcategoriesTreeMetaResponse as a JSON object with one optional key, "next".
 * Unlike the other adapters, fromJson never throws for null or missing input. An absent key, an
 * explicit null and unknown keys all leave next as null, so the result is always built. toJson
 * writes the "next" key through the same String adapter.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SubcategoriesTreeMetaResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubcategoriesTreeMetaResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("next")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "next")

    override fun toString(): String {
        return StringBuilder(51).apply {
            append("GeneratedJsonAdapter(").append("SubcategoriesTreeMetaResponse").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): SubcategoriesTreeMetaResponse {
        // Starts as null so an object without "next" still produces a valid result.
        var nextToCursor: String? = null

        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so {"next":null} gives the same result as {}.
                    nextToCursor = stringAdapter.fromJson(reader);
                }
                -1 -> {
                    // Unrecognised keys are consumed with their values and ignored.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // No missingProperty check is needed because next is nullable.
        return SubcategoriesTreeMetaResponse(
            next = nextToCursor,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubcategoriesTreeMetaResponse?) {
        // Null top-level values throw; nullSafe is required for them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject();
        writer.name("next");
        stringAdapter.toJson(writer, value_.next);
        writer.endObject();
    }
}
