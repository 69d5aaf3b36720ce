/*
 * Maps a JSON object with keys id, name, subcategories and services to a ShopCategory and back.
 * One String adapter serves both text fields, and list adapters taken from the Moshi instance
 * handle the nested Subcategory and Dish arrays. Reading collects each field into a nullable local
 * and checks that all four were present only after the object closes. Writing emits all four keys
 * in a fixed order.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ShopCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ShopCategory>() {
    /**
     * The index order here is what fromJson's when branches match on: 0 is id, 1 name, 2
     * subcategories, 3 services.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "subcategories",
        "services"
    )

    /**
     * Shared by id and name; the "id" argument is not a JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val subcategoriesAdapter: JsonAdapter<List<Subcategory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Subcategory::class.java),
            emptySet(), "subcategories")

    private val dishesAdapter: JsonAdapter<List<Dish>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Dish::class.java), emptySet(), "services")

    override fun fromJson(reader: JsonReader): ShopCategory {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var subcategories: List<Subcategory>? =
            null
        var services: List<Dish>? = null
        // A key seen twice overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The key is not in options, so selectName returned -1; both the name and its
                    // value are skipped, and unknown keys never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once, unlike an absent key, which is only caught
                // after the loop.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> subcategories = subcategoriesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subcategories", "subcategories", reader)
                3 -> services = dishesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("services", "services", reader)
            }
        }
        reader.endObject()

        // Missing keys are checked here, after endObject, so an object lacking services fails only
        // once the whole object has been consumed.
        var result = ShopCategory(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            subcategories
                ?:
                throw Util.missingProperty("subcategories", "subcategories", reader),
            services
                ?: throw Util.missingProperty("services", "services", reader)
        )

        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: ShopCategory?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("subcategories")
        subcategoriesAdapter.toJson(writer, value.subcategories)
        writer.name("services")
        dishesAdapter.toJson(writer, value.services)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 12
     * for "ShopCategory" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ShopCategory")
        append(')')
    }
}
