/*
 * Reads and writes CategoriesList as an object whose "data" key holds an array of categories. The
 * list adapter is built once from Moshi for List<Category>, and it hands each element to the
 * adapter Moshi supplies for Category. Reading keeps the last "data" value seen and ignores all
 * other keys.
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
class CategoriesListJsonAdapter(moshi: Moshi) : JsonAdapter<CategoriesList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val categoriesAdapter: JsonAdapter<List<Category>> =
        moshi.adapter<List<Category>>(Types.newParameterizedType(List::class.java,
        Category::class.java), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): CategoriesList? {
        var categories: List<Category>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "data" and -1 for any other key. The -1 case must skip both
            // the name and the value to keep the reader aligned on the next key.
            when (reader.selectName(options)) {
                0 -> {
                    categories = categoriesAdapter.fromJson(reader)
                    if (categories == null) {
                        throw Util.unexpectedNull("categories", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (categories == null) {
            // An object such as {"other":1} reaches this point with categories still null, so
            // reading fails.
            throw Util.missingProperty("categories", "data", reader)
        }
        return CategoriesList(categories)
    }

    override fun toJson(writer: JsonWriter, value_: CategoriesList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        categoriesAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }

    /**
     * The capacity of 36 equals the exact length of the built text: 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CategoriesList").append(')')
    }
}
