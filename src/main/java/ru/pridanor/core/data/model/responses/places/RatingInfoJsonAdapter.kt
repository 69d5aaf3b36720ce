/*
 * Converts RatingInfo to and from a JSON object with the keys "value", "approx_ratings_count",
 * "exact_ratings_count" and "style". fromJson stores each recognized key in a nullable local and
 * skips unknown keys. After endObject it throws for any of the three required fields that never
 * appeared; only "value" may be absent or null. One string adapter serves both count fields, and
 * toJson writes all four keys in the order of options.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.rating.RatingStyle
import com.squareup.moshi.internal.Util

class RatingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RatingInfo>() {
    /**
     * Positions 0 to 3 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "value",
                    "approx_ratings_count",
                    "exact_ratings_count",
                    "style",
            )

    private val valueAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "value")

    /**
     * This adapter is shared by both count fields, so the field name "approxRatingsCount" passed
     * here applies to both.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "approxRatingsCount")

    private val styleAdapter: JsonAdapter<RatingStyle> =
            moshi.adapter(RatingStyle::class.java, emptySet(), "style")

    override fun fromJson(reader: JsonReader): RatingInfo {
        var value: String? = null
        var approxRatingsCount: String? = null
        var exactRatingsCount: String? = null
        var style: RatingStyle? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a JSON null or a missing "value" both leave value as
                // null, which RatingInfo accepts.
                0 -> value = valueAdapter.fromJson(reader)

                1 -> approxRatingsCount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "approxRatingsCount",
                            "approx_ratings_count",
                            reader,
                    )

                // Uses the same adapter as "approx_ratings_count"; only the names passed to
                // unexpectedNull differ.
                2 -> exactRatingsCount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "exactRatingsCount",
                            "exact_ratings_count",
                            reader,
                    )

                // Style is parsed by the RatingStyle adapter that Moshi supplies; a JSON null
                // throws here.
                3 -> style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "style",
                            "style",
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
        // For example, an object with both counts and a style but no "value" yields value = null,
        // while an object lacking "style" throws missingProperty for style.
        return RatingInfo(value = value,
                          approxRatingsCount = approxRatingsCount ?: throw Util.missingProperty(
                              "approxRatingsCount",
                              "approx_ratings_count",
                              reader,
                          ),
                          exactRatingsCount = exactRatingsCount ?: throw Util.missingProperty(
                              "exactRatingsCount",
                              "exact_ratings_count",
                              reader,
                          ),
                          style = style ?: throw Util.missingProperty("style", "style", reader),
        )
    }

    override fun toJson(
            writer: JsonWriter,
            value_: RatingInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        // value may be null here and is handed to valueAdapter as it is.
        valueAdapter.toJson(writer, value_.value)
        writer.name("approx_ratings_count")
        stringAdapter.toJson(writer, value_.approxRatingsCount)
        writer.name("exact_ratings_count")
        stringAdapter.toJson(writer, value_.exactRatingsCount)
        writer.name("style")
        styleAdapter.toJson(writer, value_.style)
        writer.endObject()
    }

    /**
     * The capacity of 32 equals the length of "GeneratedJsonAdapter(RatingInfo)".
     */
    override fun toString(): String =
            buildString(32) {
                append("GeneratedJsonAdapter(").append("RatingInfo").append(')')
            }
}
