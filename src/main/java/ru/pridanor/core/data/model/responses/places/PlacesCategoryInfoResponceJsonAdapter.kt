/*
 * Unwraps a response object whose single required key, data, holds a PlaceCategoryInfo, and writes
 * it back under the same key. Parsing of the inner object is delegated to whatever adapter Moshi
 * supplies for PlaceCategoryInfo, so this class handles only the outer braces and the data key.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * AUTO-GENERATED, DO NOT TOUCH!
 */
class PlacesCategoryInfoResponceJsonAdapter(moshi: Moshi) :
        JsonAdapter<PlacesCategoryInfoResponce>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val infoAdapter: JsonAdapter<PlaceCategoryInfo> = moshi.adapter<PlaceCategoryInfo>(
            PlaceCategoryInfo::class.java, emptySet(), "info")

    override fun fromJson(reader: JsonReader): PlacesCategoryInfoResponce {
        var info: PlaceCategoryInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both a null data value and a missing data key throw, so info is never null in
                // the result; any other key is skipped.
                0 -> info = infoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "data",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlacesCategoryInfoResponce(
                info = info ?: throw Util.missingProperty("info", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlacesCategoryInfoResponce?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        infoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    /**
     * 48 is 21 for the prefix, 26 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PlacesCategoryInfoResponce").append(')')
    }
}
