/*
 * Converts a basket's place between JSON and the Kotlin object: an id, a name and a
 * latitude/longitude pair. fromJson takes the four keys in any order, skips unknown ones, and
 * throws if any of them is null or missing, so a place without coordinates can't be parsed. toJson
 * writes the same four keys in the options order.
 */
package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BasketPlaceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BasketPlaceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "latitude", "longitude")

    /**
     * The same adapter instance reads and writes both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * A primitive double adapter shared by latitude and longitude; the Double? locals in fromJson
     * let a missing key be told apart from 0.0, so a place at latitude 0.0 is still accepted.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): BasketPlaceResponse {
        var id: String? = null
        var name: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // A JSON null for a coordinate throws here instead of defaulting to 0.0.
                2 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                3 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so a body with only "id" reports name as missing first.
        return BasketPlaceResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasketPlaceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BasketPlaceResponse)"
}
