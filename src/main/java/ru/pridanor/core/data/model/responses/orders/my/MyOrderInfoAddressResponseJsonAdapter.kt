/*
 * Converts MyOrderInfoAddressResponse to and from JSON objects with the keys address, latitude and
 * longitude. fromJson collects values into nullable locals in whatever key order arrives, then
 * constructs the object. It throws if any key is missing or holds null. toJson writes all three
 * keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyOrderInfoAddressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyOrderInfoAddressResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("address", "latitude", "longitude")
    private val addressAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "address")
    /**
     * One primitive double adapter serves both latitude and longitude, even though it is requested
     * under the latitude field name.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): MyOrderInfoAddressResponse {
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow options: 0 is address, 1 is latitude and 2 is longitude. -1 stands
            // for any other key, whose name and value are skipped. A repeated key keeps its last
            // value.
            when (reader.selectName(this.options)) {
                0 -> address = addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                1 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                2 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Latitude and longitude stay nullable Double until here, so a missing key can be told
        // apart from a real 0.0 coordinate.
        return MyOrderInfoAddressResponse(
            address = address ?: throw Util.missingProperty("address", "address", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyOrderInfoAddressResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        addressAdapter.toJson(writer, value_.address)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    /**
     * 48 is the exact length: a 21-character prefix, a 26-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("MyOrderInfoAddressResponse")
        append(')')
    }
}
