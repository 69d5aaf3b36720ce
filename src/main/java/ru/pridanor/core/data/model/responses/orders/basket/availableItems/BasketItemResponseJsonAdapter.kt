/*
 * Converts between a JSON object with the keys service, quantity and addons and a
 * BasketItemResponse, using Moshi. fromJson reads the object's keys in any order, matches each
 * against options by index and hands its value to that field's adapter. It builds the result only
 * after endObject. toJson writes the three keys in a fixed order. All three fields are required
 * and must not be null.
 */
package ru.pridanor.core.data.model.responses.orders.basket.availableItems

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.pridanor.core.data.model.responses.orders.basket.common.AddonTypesResponse
import ru.pridanor.core.data.model.responses.orders.basket.common.ServiceResponse

internal class BasketItemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BasketItemResponse>() {
    /**
     * The position of each name here is the index that selectName returns and that fromJson's when
     * matches, so reordering this list without changing the branches would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "service",
        "quantity",
        "addons"
    )
    private val serviceAdapter: JsonAdapter<ServiceResponse> =
        moshi.adapter(ServiceResponse::class.java, emptySet(), "service")
    private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "quantity")
    private val addonsAdapter: JsonAdapter<List<AddonTypesResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AddonTypesResponse::class.java),
        emptySet(), "addons")

    override fun fromJson(reader: JsonReader): BasketItemResponse {
        // Each local starts as null, so a null after the loop means the key never appeared. If a
        // key appears twice, the later value overwrites the earlier one.
        var service: ServiceResponse? = null
        var quantity: Int? = null
        var addons: List<AddonTypesResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null raises unexpectedNull, which is a different error from a
                // key that is absent, and it stops the read at once.
                0 -> service = serviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
                1 -> quantity = quantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                2 -> addons = addonsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addons", "addons", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned, so an extra
                    // key such as "price": 5 is simply dropped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is checked only here, after the whole object is consumed. An object without
        // "addons" fails with missingProperty naming both the property and the JSON key.
        return BasketItemResponse(
            service = service ?: throw Util.missingProperty("service", "service", reader),
            quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
            addons = addons ?: throw Util.missingProperty("addons", "addons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasketItemResponse?) {
        if (value_ == null) {
            // A null value is rejected outright. Nullable output requires wrapping the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service")
        serviceAdapter.toJson(writer, value_.service)
        writer.name("quantity")
        quantityAdapter.toJson(writer, value_.quantity)
        writer.name("addons")
        addonsAdapter.toJson(writer, value_.addons)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BasketItemResponse").append(')')
    }
}
