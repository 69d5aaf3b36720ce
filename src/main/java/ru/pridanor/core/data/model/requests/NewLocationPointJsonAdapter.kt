/*
 * Converts NewLocationPoint, a wrapper object whose single location key holds a nested coordinate
 * object. The nested object is read and written by the NewLocationPointData adapter that Moshi
 * supplies, so that adapter's rules on required latitude and longitude apply inside this one. The
 * location key itself must be present and not null.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NewLocationPointJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewLocationPoint>() {
    private val options = JsonReader.Options.of("location")

    /**
     * Fetched once from Moshi and reused for every nested read and write.
     */
    private val locationAdapter: JsonAdapter<NewLocationPointData> =
        moshi.adapter(NewLocationPointData::class.java, emptySet(), "location")


    override fun fromJson(reader: JsonReader): NewLocationPoint {
        var location: NewLocationPointData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null location fails here, while an absent one fails after the object is
                // closed, through missingProperty.
                0 -> location = locationAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("location", "location", reader)
                else -> Unit
            }
        }
        reader.endObject()
        return NewLocationPoint(
            location = location ?: throw Util.missingProperty("location", "location", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewLocationPoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("location")
        locationAdapter.toJson(writer, value_.location)
        writer.endObject()
    }

    /**
     * Capacity 38 is 21 + 16 + 1 characters, the length of the label.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NewLocationPoint").append(')')
    }
}
