/*
 * Converts NewLocationPointData to and from a JSON object holding latitude and longitude numbers.
 * Both keys are required: reading fails if either is null or missing, skips any other key, and
 * keeps the last value of a repeated key. Writing emits both in that order through the one shared
 * double adapter.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NewLocationPointDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewLocationPointData>() {
    /**
     * selectName yields 0 for latitude and 1 for longitude, which matches the when branches below.
     */
    private val options = JsonReader.Options.of("latitude", "longitude")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "latitude")


    override fun fromJson(reader: JsonReader): NewLocationPointData {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Null coordinates are rejected at once rather than stored, so a null remaining
                // after the loop means the key never appeared.
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("latitude", "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("longitude", "longitude", reader)
                else -> Unit
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the whole object has been consumed, so an
        // unknown key after a valid pair never hides the failure.
        return NewLocationPointData(
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewLocationPointData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    /**
     * Capacity 42 is 21 + 20 + 1 characters, the length of the label.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NewLocationPointData").append(')')
    }
}
