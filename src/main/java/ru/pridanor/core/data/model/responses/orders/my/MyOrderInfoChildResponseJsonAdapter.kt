/*
 * Converts MyOrderInfoChildResponse to and from JSON objects with the keys place, guest_count and
 * services. Each field is handed to a nested adapter that is obtained from Moshi at construction.
 * fromJson collects the results into nullable locals, in any key order, before building the
 * object.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyOrderInfoChildResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyOrderInfoChildResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("place", "guest_count", "services")
    private val placeAdapter: JsonAdapter<MyOrderInfoPlaceResponse> =
        moshi.adapter(MyOrderInfoPlaceResponse::class.java, emptySet(), "place")
    private val guestCountAdapter: JsonAdapter<MyOrderInfoGuestCountResponse?> =
        moshi.adapter(MyOrderInfoGuestCountResponse::class.java, emptySet(), "guestCount")
    /**
     * Types.newParameterizedType keeps the element type, so each list entry is decoded as
     * MyOrderInfoServiceItemResponse.
     */
    private val servicesAdapter: JsonAdapter<List<MyOrderInfoServiceItemResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MyOrderInfoServiceItemResponse::class.java), emptySet(), "services")

    override fun fromJson(reader: JsonReader): MyOrderInfoChildResponse {
        var place: MyOrderInfoPlaceResponse? = null
        var guestCount: MyOrderInfoGuestCountResponse? = null
        var services: List<MyOrderInfoServiceItemResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow options: 0 is place, 1 is guest_count and 2 is services. -1 stands
            // for an unknown key, which is skipped. A repeated key keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> place = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place", "place", reader)
                // guest_count is optional, so a null result is stored as-is instead of throwing.
                1 -> guestCount = guestCountAdapter.fromJson(reader)

                // An empty services array is accepted; only null or absence fails.
                2 -> services = servicesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("services", "services", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // place and services must have appeared by now; guestCount stays null when its key was
        // absent.
        return MyOrderInfoChildResponse(
            place = place ?: throw Util.missingProperty("place", "place", reader),
            guestCount = guestCount,
            services = services ?: throw Util.missingProperty("services", "services", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyOrderInfoChildResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("place")
        placeAdapter.toJson(writer, value_.place)
        // The JSON key guest_count differs from the property guestCount, so it is written
        // explicitly to match what fromJson reads.
        writer.name("guest_count")
        guestCountAdapter.toJson(writer, value_.guestCount)
        writer.name("services")
        servicesAdapter.toJson(writer, value_.services)
        writer.endObject()
    }

    /**
     * 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("MyOrderInfoChildResponse")
        append(')')
    }
}
