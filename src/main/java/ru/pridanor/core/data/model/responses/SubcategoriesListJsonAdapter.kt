/*
 * Reads and writes SubcategoriesList as an object whose only known key is "data", and delegates
 * the array to a list adapter for Subcategory.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SubcategoriesListJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubcategoriesList>() {

    /**
     * With a single entry, selectName yields 0 for "data" and -1 for every other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val subcategoriesAdapter: JsonAdapter<List<Subcategory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Subcategory::class.java),
            emptySet(), "subcategories")

    override fun fromJson(reader: JsonReader): SubcategoriesList {
        reader.beginObject()
        var subcategories: List<Subcategory>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Other keys are skipped, so extra fields next to "data" are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // The first argument to unexpectedNull and missingProperty is the Kotlin property
                // name and the second is the JSON key, so errors name both subcategories and data.
                0 -> subcategories = subcategoriesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subcategories", "data", reader)
            }
        }
        reader.endObject()

        return SubcategoriesList(
            subcategories ?:
            throw Util.missingProperty("subcategories", "data", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SubcategoriesList?
    ) {
        // Null is rejected rather than written as JSON null; the message points to nullSafe() for
        // that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        subcategoriesAdapter.toJson(writer, value.subcategories)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SubcategoriesList")
        append(')')
    }
}
