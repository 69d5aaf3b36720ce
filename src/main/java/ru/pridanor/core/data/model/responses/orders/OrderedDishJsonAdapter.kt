/*
 * Converts one ordered-dish JSON object to and from OrderedDish. fromJson scans the keys in any
 * order and parks each recognised value in a nullable local. It builds the object only after
 * endObject, so a missing required key is reported at the very end rather than where it was
 * expected. toJson writes the same five keys in a fixed order. The JSON key "service" carries the
 * property dish, so error messages pair "dish" with "service".
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddonType

class OrderedDishJsonAdapter(moshi: Moshi) : JsonAdapter<OrderedDish>() {
    /**
     * The indices 0 to 4 that selectName returns follow this key order and must match the when
     * branches in fromJson. Reordering one without the other sends values to the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "count",
        "description", "service", "addons")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    /**
     * The adapter is labelled "dish" after the property, even though the value is read from and
     * written to the key "service".
     */
    private val dishAdapter: JsonAdapter<Dish> = moshi.adapter(Dish::class.java, emptySet(), "dish")
    private val addonsAdapter: JsonAdapter<List<DishAddonType>> = moshi.adapter(Types.newParameterizedType(List::class.java, DishAddonType::class.java), emptySet(), "addons")
    override fun toString(): String = "GeneratedJsonAdapter(OrderedDish)"

    override fun fromJson(reader: JsonReader): OrderedDish {
        var id: String? = null
        var count: Int? = null
        var description: String? = null
        var dish: Dish? = null
        var addons: List<DishAddonType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, it is read twice and the later value replaces the earlier
            // one. A result of -1 means the key is unknown, and both its name and its value are
            // skipped.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    count = countAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("count", "count", reader)
                }
                // Description is the only field that may be null or absent. Its value goes to the
                // constructor unchecked.
                2 -> description = descriptionAdapter.fromJson(reader)
                3 -> {
                    dish = dishAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("dish", "service", reader)
                }
                4 -> {
                    addons = addonsAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("addons", "addons", reader)
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Arguments are checked in order: id, count, dish, addons. For example, an object holding
        // only "id" and "count" fails on dish/"service" before addons is looked at. A missing
        // description is never an error.
        return OrderedDish(id ?: throw Util.missingProperty("id", "id", reader),
                count ?: throw Util.missingProperty("count", "count", reader), description,
                dish ?: throw Util.missingProperty("dish", "service", reader), addons ?: throw Util.missingProperty("addons", "addons", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OrderedDish?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        // The dish property is written back under "service", matching the read side, so a round
        // trip keeps the same key.
        writer.name("service")
        dishAdapter.toJson(writer, value_.dish)
        writer.name("addons")
        addonsAdapter.toJson(writer, value_.addons)
        writer.endObject()
    }
}
