/*
 * Converts Category to and from a JSON object with "id", "name" and "subcategories" keys. One
 * string adapter serves both id and name. The subcategory list adapter hands each element to
 * Moshi's adapter for Subcategory. Reading accepts the keys in any order, lets a repeated key
 * overwrite its earlier value, and skips unknown keys; only after the object closes does it check
 * that all three were present. Writing emits the three keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RemoveRedundantQualifierName",
    "UnusedImport",
)
class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "subcategories")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val subcategoriesAdapter: JsonAdapter<List<Subcategory>> =
        moshi.adapter<List<Subcategory>>(Types.newParameterizedType(List::class.java,
        Subcategory::class.java), emptySet(), "subcategories")

    override fun fromJson(reader: JsonReader): Category? {
        var id: String? = null
        var name: String? = null
        var subcategories: List<Subcategory>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes follow the order of options: 0 is id, 1 is name, 2 is subcategories, and
            // -1 is anything else.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit "id": null fails here at once, unlike a missing id, which is
                        // only caught after endObject.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    subcategories = subcategoriesAdapter.fromJson(reader)
                    if (subcategories == null) {
                        throw Util.unexpectedNull("subcategories", "subcategories", reader)
                    }
                }
                -1 -> {
                    // Both calls are needed so the reader moves past the unknown key's value
                    // before the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in the order id, name, subcategories, so an object missing both id and
        // name reports id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (subcategories == null) {
            throw Util.missingProperty("subcategories", "subcategories", reader)
        }
        return Category(id, name, subcategories)
    }

    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("subcategories")
        subcategoriesAdapter.toJson(writer, value_.subcategories)
        writer.endObject()
    }

    /**
     * The capacity of 30 fits the built text exactly: 21 + 8 + 1 characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Category").append(')')
    }
}
