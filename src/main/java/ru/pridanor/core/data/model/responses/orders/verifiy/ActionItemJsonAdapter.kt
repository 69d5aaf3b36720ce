/*
 * Reads and writes ActionItem as a JSON object with the keys "service" and "quantity". The Dish
 * value goes through an adapter that Moshi supplies, and it may be absent or null. The quantity
 * must be present and non-null, or decoding fails. Keys may come in any order, unknown keys are
 * skipped, and a repeated key keeps its last value.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.Dish

class ActionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("service", "quantity")
    private val serviceAdapter: JsonAdapter<Dish> =
            moshi.adapter(Dish::class.java, emptySet(), "service")
    /**
     * Int::class.java is the primitive int class, so Moshi returns its integer adapter.
     */
    private val quantityAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "quantity")

    override fun fromJson(reader: JsonReader): ActionItem? {
        var service: Dish? = null
        // The local is a nullable boxed Int so that "never seen" can be told apart from a real 0.
        var quantity: Int? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null or absent service is allowed and stays null.
                    service = serviceAdapter.fromJson(reader)
                }
                1 -> {
                    quantity = quantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                            "quantity", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"service":null,"quantity":2} gives a null service and quantity 2, while an
        // object with no "quantity" fails here.
        return ActionItem(service = service, quantity = quantity ?:
        throw Util.missingProperty("quantity", "quantity", reader))
    }

    override fun toJson(writer: JsonWriter, value: ActionItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service")
        serviceAdapter.toJson(writer, value.service)
        writer.name("quantity")
        quantityAdapter.toJson(writer, value.quantity)
        writer.endObject()
    }

    /**
     * The length is 21 + 10 + 1 = 32, the exact length of the string built.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ActionItem").append(')')
    }
}
