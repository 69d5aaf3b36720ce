/*
 * Reads and writes a DeliveryList as an object with a single data key, handing the array to a
 * List<Delivery> adapter that Moshi resolves from the element type. Other keys are skipped, a null
 * or missing data value ends reading with an error, and writing always emits the one key.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class DeliveryListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeliveryList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Built from a parameterized type because List::class.java alone would lose the Delivery
     * element type that Moshi needs to pick the element adapter.
     */
    private val deliveryListAdapter: JsonAdapter<List<Delivery>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Delivery::class.java), emptySet(), "deliveryAddresses")

    override fun fromJson(reader: JsonReader): DeliveryList {
        var deliveryAddresses: List<Delivery>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue();
                }
                // The elvis throw catches an explicit JSON null, while an absent key is reported
                // after endObject.
                0 -> deliveryAddresses = deliveryListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryAddresses", "data", reader
                )
            }
        }
        reader.endObject();

        return DeliveryList(
            deliveryAddresses = deliveryAddresses ?: throw Util.missingProperty("deliveryAddresses", "data", reader
            )
        )
    }


    override fun toJson(writer: JsonWriter, value: DeliveryList?) {
        if (value == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("data")
        deliveryListAdapter.toJson(writer, value.deliveryAddresses)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of GeneratedJsonAdapter(DeliveryList).
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("DeliveryList").append(')')
        }
    }
}
