/*
 * Converts PlaceInfoTag to and from a JSON object with the keys name and color. fromJson matches
 * each key against the options table, keeps values in local variables and builds the tag after the
 * object closes, skipping keys it does not know; toJson writes both keys back in the same order.
 * Name must be present and non-null, whereas color may be absent or null.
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
class PlaceInfoTagJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceInfoTag>() {
    /**
     * selectName returns positions in this list, so 0 means name and 1 means color; the when
     * branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "color")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "name")

    private val colorAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "color")

    override fun fromJson(reader: JsonReader): PlaceInfoTag {
        var name: String? = null
        var color: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // With no null check here, both a JSON null and an absent key leave color null in
                // the result.
                1 -> color = colorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaceInfoTag(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            color = color
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceInfoTag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PlaceInfoTag").append(')')
    }
}
