/*
 * Converts NewFavorite to and from a JSON object whose only key, place, fills the placeid
 * property. Reading skips any other key and requires place to be present and not null. Writing
 * emits that single key.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class NewFavoriteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewFavorite>() {
    /**
     * Index 0 is the only match, and every other key gives -1.
     */
    private val options = JsonReader.Options.of("place")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "placeid")


    override fun fromJson(reader: JsonReader): NewFavorite {
        var placeId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null value throws at once, naming the property placeid and the JSON key place.
                // An absent key throws missingProperty only after the object has been closed.
                0 -> placeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placeid",
                        "place", reader)
                else -> Unit
            }
        }
        reader.endObject()
        return NewFavorite(
            placeid = placeId ?: throw Util.missingProperty("placeid", "place", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewFavorite?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("place")
        stringAdapter.toJson(writer, value_.placeid)
        writer.endObject()
    }

    /**
     * Capacity 33 is 21 + 11 + 1, the length of the label.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NewFavorite").append(')')
    }
}
