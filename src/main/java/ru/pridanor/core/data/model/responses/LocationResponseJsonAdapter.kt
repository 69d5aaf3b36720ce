/*
 * Reads and writes LocationResponse as a JSON object with latitude and longitude keys, both
 * handled by one Double adapter. fromJson collects values into nullable locals while scanning keys
 * and skips unknown ones. It then requires both values to be set when constructing the result.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude",
            "longitude")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latitude")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LocationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LocationResponse {
        // Nullable locals mean "not seen yet", so a missing key can be told apart from a real
        // value of 0.0.
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, separately from the key being
                    // absent, which is checked after the loop.
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                            "longitude", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocationResponse(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude",
                        reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}
