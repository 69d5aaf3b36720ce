/*
 * Converts AddonsResponse to and from JSON with Moshi, mapping snake_case keys such as
 * discounted_price to camelCase constructor properties. fromJson reads the object once and keeps
 * each recognised value in a local. After the object is closed, it checks that id, name and price
 * were found, then builds the response. toJson writes all nine keys back in the same order as the
 * name table. The typed adapters are taken once from the Moshi given to the constructor and are
 * used for both reading and writing.
 */
package ru.pridanor.core.data.model.responses.orders.basket.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class AddonsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddonsResponse>() {

    /**
     * Order matters: selectName returns the position of the key in this list, and the when
     * branches in fromJson match on it, so "price" gives 2.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "price",
        "discounted_price",
        "min_quantity",
        "max_quantity",
        "default_quantity",
        "free_quantity",
        "quantity"
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val priceAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "price")
    /**
     * Typed as nullable, so a JSON null for discounted_price is kept rather than rejected.
     */
    private val discountedPriceAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "discountedPrice")

    /**
     * Used for all five quantity fields: min, max, default, free and plain quantity.
     */
    private val minQuantityAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minQuantity")

    override fun fromJson(reader: JsonReader): AddonsResponse {
        var id: String? = null
        var name: String? = null
        var price: BigDecimal? = null
        var discountedPrice: BigDecimal? = null
        var minQuantity: Int? = null
        var maxQuantity: Int? = null
        var defaultQuantity: Int? = null
        var freeQuantity: Int? = null
        var quantity: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null id fails here with unexpectedNull, while an absent id
                    // fails later with missingProperty.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // name is read with the same String adapter as id.
                    name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                }
                3 -> {
                    // Optional fields accept null and stay null when their key is absent.
                    discountedPrice = discountedPriceAdapter.fromJson(reader)
                }
                4 -> {
                    minQuantity = minQuantityAdapter.fromJson(reader)
                }
                5 -> {
                    maxQuantity = minQuantityAdapter.fromJson(reader)
                }
                6 -> {
                    defaultQuantity = minQuantityAdapter.fromJson(reader)
                }
                7 -> {
                    freeQuantity = minQuantityAdapter.fromJson(reader)
                }
                8 -> {
                    quantity = minQuantityAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped to keep the reader aligned past unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys are checked only after endObject, so the whole object is read before a
        // missing one is reported.
        return AddonsResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            discountedPrice = discountedPrice,
            minQuantity = minQuantity,
            maxQuantity = maxQuantity,
            defaultQuantity = defaultQuantity,
            freeQuantity = freeQuantity,
            quantity = quantity
        )
    }

    override fun toJson(writer: JsonWriter, value: AddonsResponse?) {
        // Only a non-null value can be written here; nullSafe() is what handles a null value.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("price")
        priceAdapter.toJson(writer, value.price)
        // Every key is written even when its value is null.
        writer.name("discounted_price")
        discountedPriceAdapter.toJson(writer, value.discountedPrice)
        writer.name("min_quantity")
        minQuantityAdapter.toJson(writer, value.minQuantity)
        writer.name("max_quantity")
        minQuantityAdapter.toJson(writer, value.maxQuantity)
        writer.name("default_quantity")
        minQuantityAdapter.toJson(writer, value.defaultQuantity)
        writer.name("free_quantity")
        minQuantityAdapter.toJson(writer, value.freeQuantity)
        writer.name("quantity")
        minQuantityAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 equals the text length: 21 characters for the prefix, 14 for the class name
        // and 1 for the closing parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("AddonsResponse").append(')')
        }
    }
}
