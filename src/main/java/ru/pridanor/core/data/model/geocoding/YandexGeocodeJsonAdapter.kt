/*
 * Parses the top-level geocoding reply, an object whose only required key is "response". Its value
 * goes to the GeocodeResponse adapter obtained from Moshi, and every other key is ignored. toJson
 * writes the same single-key object back.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YandexGeocodeJsonAdapter(moshi: Moshi) : JsonAdapter<YandexGeocode>() {

    private val options: JsonReader.Options = JsonReader.Options.of("response")

    private val responseAdapter: JsonAdapter<GeocodeResponse>  = moshi.adapter(GeocodeResponse::class.java,
        emptySet(), "response")

    override fun fromJson(reader: JsonReader): YandexGeocode {
        reader.beginObject()
        var response: GeocodeResponse? = null
        while (reader.hasNext()) {
            // Any key other than "response" yields -1 and is skipped with its whole value, nested
            // objects included, so extra top-level fields are tolerated.
            when (reader.selectName(options)) {
                0 -> response = responseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("response", "response", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        // An object without "response", such as {}, throws missingProperty here.
        return YandexGeocode(
            response = response ?: throw Util.missingProperty("response", "response", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YandexGeocode?) {
        // Null input is refused; wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        responseAdapter.toJson(writer, value.response)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("YandexGeocode").append(')')
    }
}
