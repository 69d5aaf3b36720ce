/*
 * Converts BasketCreateOrderDeliveryRequest to and from JSON with Moshi. fromJson reads the keys
 * in any order into nullable locals and rejects a JSON null for addressId, longitude, latitude or
 * phone as soon as it is read. After the object ends, it also rejects any of those four that never
 * appeared. name, address and deliveryComment stay null when absent or null. toJson writes all
 * seven keys in one fixed order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BasketCreateOrderDeliveryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BasketCreateOrderDeliveryRequest>() {
    /**
     * fromJson's when branches 0 to 6 rely on this order, so they must be kept aligned with it
     * whenever keys are added or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_address_id", "longitude",
        "latitude", "phone", "name", "address", "delivery_comment")

    /**
     * Reads and writes both addressId and phone.
     */
    private val addressIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "addressId")

    /**
     * Serves both longitude and latitude, and fromJson turns a null Double from it into
     * unexpectedNull.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
        emptySet(), "longitude")

    /**
     * Shared by the three nullable strings name, address and deliveryComment, whose results are
     * stored without a null check.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    override fun fromJson(reader: JsonReader): BasketCreateOrderDeliveryRequest {
        var addressId: String? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var phone: String? = null
        var name: String? = null
        var address: String? = null
        var deliveryComment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, so the later value overwrites the earlier
            // one; for example, a second phone replaces the first.
            when (reader.selectName(options)) {
                0 -> {
                    addressId = addressIdAdapter.fromJson(reader)
                    if (addressId == null) {
                        throw unexpectedNull("addressId", "user_address_id", reader)
                    }

                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw unexpectedNull("longitude", "longitude", reader)
                    }

                }
                2 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw unexpectedNull("latitude", "latitude", reader)
                    }

                }
                3 -> {
                    phone = addressIdAdapter.fromJson(reader)
                    if (phone == null) {
                        throw unexpectedNull("phone", "phone", reader)
                    }

                }
                4 -> {
                    name = nameAdapter.fromJson(reader)
                }
                5 -> {
                    address = nameAdapter.fromJson(reader)
                }
                6 -> {
                    deliveryComment = nameAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only here, after the whole object is consumed, so
        // missingProperty reports the first absent one in parameter order: addressId, then
        // longitude, latitude and phone.
        reader.endObject()
        return BasketCreateOrderDeliveryRequest(
            addressId = addressId ?: throw missingProperty("addressId", "user_address_id", reader),
            longitude = longitude ?: throw missingProperty("longitude", "longitude", reader),
            latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
            phone = phone ?: throw missingProperty("phone", "phone", reader),
            name = name,
            address = address,
            deliveryComment = deliveryComment
        )
    }

    override fun toJson(writer: JsonWriter, value: BasketCreateOrderDeliveryRequest?) {
        // Only non-null values are accepted here, and null handling is left to a nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("user_address_id")
        addressIdAdapter.toJson(writer, value.addressId)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("phone")
        addressIdAdapter.toJson(writer, value.phone)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("address")
        nameAdapter.toJson(writer, value.address)
        writer.name("delivery_comment")
        nameAdapter.toJson(writer, value.deliveryComment)
        writer.endObject()
    }


    override fun toString(): String {
        return "GeneratedJsonAdapter(BasketCreateOrderDeliveryRequest)"
    }
}
