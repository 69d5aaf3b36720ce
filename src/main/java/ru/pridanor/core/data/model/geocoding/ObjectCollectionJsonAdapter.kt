/*
 * Maps ObjectCollection to a JSON object whose "featureMember" key holds an array of
 * GeocodeSuggestion entries. Parsing hands the whole array to a List adapter that Moshi builds for
 * List<GeocodeSuggestion>, skips other keys and requires "featureMember" to be present.
 * Serialising writes the list back under the same key, so the Kotlin name "suggestions" never
 * appears in the JSON.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] для класса [ObjectCollection]
 * @param moshi [Moshi] экземпляр фабрики JsonAdapter
 */
class ObjectCollectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ObjectCollection>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("featureMember")
    /**
     * The element type is passed through Types.newParameterizedType, so each array element is read
     * and written with the GeocodeSuggestion adapter.
     */
    private val suggestionsAdapter: JsonAdapter<List<GeocodeSuggestion>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GeocodeSuggestion::class.java,
            ),
            emptySet(),
            "suggestions",
        )

    override fun fromJson(reader: JsonReader): ObjectCollection {
        var localGeocodeSuggestions: List<GeocodeSuggestion>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and gives an empty list; only a JSON null here
                    // throws, reporting the property "suggestions" and the JSON key
                    // "featureMember".
                    localGeocodeSuggestions =
                        suggestionsAdapter
                            .fromJson(reader) ?: throw Util
                            .unexpectedNull(
                                "suggestions",
                                "featureMember",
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
        return ObjectCollection(
            suggestions = localGeocodeSuggestions ?: throw Util.missingProperty(
                "suggestions",
                "featureMember",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ObjectCollection?,
    ): Unit = if (value_ == null) {
        // A null input is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles nulls before this method is reached.
        throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
    } else {
        writer.beginObject()
        writer.name("featureMember")
        suggestionsAdapter.toJson(writer, value_.suggestions)
        writer.endObject()
        Unit
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"ObjectCollection"})"
}
