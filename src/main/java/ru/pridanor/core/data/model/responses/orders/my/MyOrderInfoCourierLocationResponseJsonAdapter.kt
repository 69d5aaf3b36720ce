/*
 * Converts MyOrderInfoCourierLocationResponse to and from a JSON object with latitude and
 * longitude keys. fromJson reads both values into nullable locals and accepts them in either
 * order. It builds the object only after the closing brace. toJson always writes latitude first.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyOrderInfoCourierLocationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyOrderInfoCourierLocationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")
    /**
     * A single primitive double adapter decodes both coordinates.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): MyOrderInfoCourierLocationResponse {
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is latitude and 1 is longitude, matching options; -1 means an unknown key, which
            // is skipped together with its value. For {"longitude": 2.5, "latitude": 1.5}, the
            // loop sets longitude first and then latitude, and the result is the same as with the
            // keys reversed.
            when (reader.selectName(this.options)) {
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nullable locals separate an absent key from 0.0: an object with only latitude throws
        // missingProperty for longitude.
        return MyOrderInfoCourierLocationResponse(
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyOrderInfoCourierLocationResponse?) {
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
     * 56 is the exact length: 21 for the prefix, 34 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(")
        append("MyOrderInfoCourierLocationResponse")
        append(')')
    }
}
