package ru.pridanor.core.data.model.responses.geocode

import collection.SetUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import parsing.JsonErrors

class GoogleGeocodeJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleGeocode>() {
    /**
     * In fromJson, results maps to branch 0 and status to branch 1, so keep this list and those
     * branches in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results", "status")

    private val resultsAdapter: JsonAdapter<List<GoogleGeocodeResults>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GoogleGeocodeResults::class.java),
            SetUtils.emptySet(), "results")

    private val statusAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        SetUtils.emptySet(), "status")

    override fun fromJson(reader: JsonReader): GoogleGeocode {
        reader.b()
        var results: List<GoogleGeocodeResults>? = null
        var status: String? = null
        while (reader.B()) {
            when (reader.H0(options)) {
                // A null results or status fails at once, while an empty results array passes.
                0 -> results = resultsAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("results",
                    "results", reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("status",
                    "status", reader)
                -1 -> {
                    reader.L0()
                    reader.M0()
                }
            }
        }
        reader.r()
        // Either key missing from the object fails here, after the object has been read to its
        // end.
        return GoogleGeocode(
            results = results ?: throw JsonErrors.missingProperty("results", "results", reader),
            status = status ?: throw JsonErrors.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GoogleGeocode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.m()
        writer.Z("results")
        resultsAdapter.toJson(writer, value_.results)
        writer.Z("status")
        statusAdapter.toJson(writer, value_.status)
        writer.F()
    }

    /**
     * 35 is 21 for the prefix, 13 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GoogleGeocode").append(')') }
}
