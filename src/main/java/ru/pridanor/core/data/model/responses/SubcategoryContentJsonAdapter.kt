/*
 * Converts SubcategoryContent to and from a JSON object whose single key "data" holds an array of
 * dishes, which is handed to a list adapter for Dish.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SubcategoryContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubcategoryContent>() {
    /**
     * Only "data" is known, so selectName gives 0 for it and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dishesAdapter: JsonAdapter<List<Dish>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Dish::class.java),
            emptySet(), "dishes")

    override fun fromJson(reader: JsonReader): SubcategoryContent {
        reader.beginObject()
        var dishes: List<Dish>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null array under data throws immediately; a repeated data key replaces the
                // earlier list.
                0 -> dishes = dishesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dishes", "data", reader)
            }
        }
        reader.endObject()

        // Reached after endObject; if data never appeared, dishes is still null and
        // missingProperty reports the property dishes and the key data.
        return SubcategoryContent(
            dishes ?:
            throw Util.missingProperty("dishes", "data", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SubcategoryContent?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dishesAdapter.toJson(writer, value.dishes)
        writer.endObject()
    }

    /**
     * Capacity 40 equals 21 characters of prefix, 18 of "SubcategoryContent" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SubcategoryContent")
        append(')')
    }
}
