/*
 * Reads and writes a DeliveryResponse as an object whose single data key holds one Delivery, and
 * passes that value to the Delivery adapter that Moshi returns. Unknown keys are skipped, while a
 * null or missing data value ends reading with an error.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class DeliveryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeliveryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val deliveryAdapter: JsonAdapter<Delivery> =
        moshi.adapter(Delivery::class.java, emptySet(), "delivery")

    override fun fromJson(reader: JsonReader): DeliveryResponse {
        var delivery: Delivery? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The null check covers an explicit JSON null; an absent key leaves delivery null,
                // and that is reported after endObject.
                0 -> delivery = deliveryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delivery", "data", reader
                )
            }
        }
        reader.endObject()

        return DeliveryResponse(
            delivery = delivery ?: throw Util.missingProperty("delivery", "data", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: DeliveryResponse?) {
        if (value == null)
            // A null response is refused, so nullable writes need nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("data")
        deliveryAdapter.toJson(writer, value.delivery)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of GeneratedJsonAdapter(DeliveryResponse).
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("DeliveryResponse").append(')')
        }
    }
}
