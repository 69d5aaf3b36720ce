/*
 * Converts a PlacesList to and from a JSON object whose keys are "data" and "success", with the
 * list of places stored under "data". The field adapters come from the Moshi passed in at
 * construction. fromJson fills two nullable locals while walking the object and builds the result
 * only after endObject. toJson writes both keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlacesListJsonAdapter(moshi: Moshi) : JsonAdapter<PlacesList>() {
    /**
     * The index in this list is what selectName returns, so 0 means "data" and 1 means "success";
     * reordering it means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "success")

    /**
     * The name passed here is the Kotlin property "places", not the JSON key "data", which is why
     * the error calls below give both names.
     */
    private val placesAdapter: JsonAdapter<List<Place>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Place::class.java),
            setOf<Annotation>(),
            "places",
    )

    private val successAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf<Annotation>(), "success")

    override fun fromJson(reader: JsonReader): PlacesList {
        var places: List<Place>? = null
        var success: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails right here, while a repeated key simply overwrites
                // the earlier value.
                0 -> places = placesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "places",
                        "data",
                        reader,
                )

                1 -> success = successAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success",
                        "success",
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
        // A key absent from the object is only detected now, after the whole object has been read.
        return PlacesList(places = places ?: throw Util.missingProperty("places", "data", reader),
                          success = success ?: throw Util.missingProperty(
                              "success",
                              "success",
                              reader,
                          ),
        )
    }

    override fun toJson(
            writer: JsonWriter,
            value_: PlacesList?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        placesAdapter.toJson(writer, value_.places)
        writer.name("success")
        successAdapter.toJson(writer, value_.success)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("PlacesList").append(')')
        }
}
