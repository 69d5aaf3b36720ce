/*
 * Reads and writes GoogleGeocode JSON objects with Moshi. The results list is decoded through a
 * List<GoogleGeocodeResults> adapter obtained from Moshi, which passes each element to the adapter
 * Moshi holds for GoogleGeocodeResults. status uses the plain String adapter.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GoogleGeocodeJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleGeocode>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results", "status")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds a collection adapter for
     * GoogleGeocodeResults rather than one for a raw List.
     */
    private val resultsAdapter: JsonAdapter<List<GoogleGeocodeResults>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GoogleGeocodeResults::class.java),
            emptySet(), "results")

    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    override fun fromJson(reader: JsonReader): GoogleGeocode {
        reader.beginObject()
        var results: List<GoogleGeocodeResults>? = null
        var status: String? = null
        // Unknown keys are skipped. An empty results array decodes to an empty list, which is
        // accepted, while a missing results key throws after the loop.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
                    "results", reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleGeocode(
            results = results ?: throw Util.missingProperty("results", "results", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GoogleGeocode?) {
        // Null input is rejected, so callers that may pass null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GoogleGeocode").append(')') }
}
