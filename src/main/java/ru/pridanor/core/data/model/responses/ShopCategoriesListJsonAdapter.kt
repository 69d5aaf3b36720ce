/*
 * Reads and writes ShopCategoriesList as a JSON object whose only handled key is "data",
 * delegating the list to a List<ShopCategory> adapter obtained from Moshi at construction.
 * fromJson scans every key, keeping the last "data" value and skipping the rest, then fails if
 * "data" was never seen. toJson writes that one key back.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


import com.squareup.moshi.internal.Util

class ShopCategoriesListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopCategoriesList>() {
    override fun toString(): String = buildString(capacity = 40) {
        append("GeneratedJsonAdapter(").append("ShopCategoriesList").append(')')
    }

    /**
     * selectName returns 0 when the name is "data" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val categoriesAdapter: JsonAdapter<List<ShopCategory>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ShopCategory::class.java),
            emptySet(),
            "categories"
        )

    override fun fromJson(reader: JsonReader): ShopCategoriesList {
        reader.beginObject()
        var categoriesList: List<ShopCategory>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under "data" throws at once instead of being stored.
                    categoriesList = categoriesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "data", reader)
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShopCategoriesList(
            categories = categoriesList
                ?: throw Util.missingProperty("categories", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShopCategoriesList?) {
        // A null value is rejected here, so callers that need null support must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        categoriesAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
