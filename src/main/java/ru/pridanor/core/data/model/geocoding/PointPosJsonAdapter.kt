/*
 * Converts PointPos to and from a flat JSON object of the form {"lat": ..., "lon": ...}. Both
 * coordinates go through one Double adapter from Moshi. Parsing accepts the keys in any order,
 * ignores other keys and builds a PointPos only when both coordinates were seen. Serialising
 * writes lat before lon.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] для класса [PointPos]
 * @param moshi [Moshi] экземпляр фабрики JsonAdapter
 */
internal class PointPosJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PointPos>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("lat", "lon")
    /**
     * The field name given here is used only in Moshi's lookup error messages, so the same adapter
     * also reads and writes "lon".
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "lat")

    override fun fromJson(reader: JsonReader): PointPos {
        var localLat: Double? = null
        var localLon: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"lon": 37.6, "lat": 55.7} matches index 1 and then index 0, and
                // still yields PointPos(lat = 55.7, lon = 37.6).
                0 -> {
                    localLat =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lat",
                            "lat",
                            reader,
                        )
                }

                1 -> {
                    localLon =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lon",
                            "lon",
                            reader,
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either coordinate is missing, as in {"lat": 55.7}, the lon check throws a
        // JsonDataException that names "lon".
        return PointPos(
            lat = localLat ?: throw Util.missingProperty("lat", "lat", reader),
            lon = localLon ?: throw Util.missingProperty("lon", "lon", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PointPos?,
    ): Unit = if (value_ == null) {
        throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
    } else {
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.endObject()
        Unit
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"PointPos"})"
}
