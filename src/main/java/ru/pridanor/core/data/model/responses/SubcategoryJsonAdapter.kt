/*
 * Converts Subcategory to and from a JSON object with keys id, name and services, where services
 * maps to the dishes property. Fields are gathered into nullable locals while looping over the
 * object's keys. The Subcategory is built only after endObject, once all three are known to be
 * present. toJson writes the same three keys in the fixed order id, name, services.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SubcategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Subcategory>() {
    /**
     * Positions drive the when branches in fromJson: 0 is id, 1 name, 2 services.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "services"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * The "dishes" argument is not a JSON key; the key read and written is services.
     */
    private val dishesAdapter: JsonAdapter<List<Dish>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Dish::class.java), emptySet(), "dishes")

    override fun fromJson(reader: JsonReader): Subcategory {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var dishes: List<Dish>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> dishes = dishesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dishes", "services", reader)
            }
        }
        reader.endObject()

        // Each missing key throws; for example, an object with only id and name fails on dishes,
        // reported against the key services.
        return Subcategory(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            dishes
                ?:
                throw Util.missingProperty("dishes", "services", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Subcategory?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("services")
        dishesAdapter.toJson(writer, value.dishes)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Subcategory")
        append(')')
    }
}
