/*
 * Maps ActionItems to a JSON object that holds one array under "items". Each element is decoded by
 * the ActionItem adapter that Moshi resolves for List<ActionItem>. fromJson requires the key and a
 * non-null array and skips any other key, and toJson writes the single key back.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActionItemsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionItems>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    /**
     * Element decoding is delegated, so each element's own rules, such as its required quantity,
     * apply inside the array.
     */
    private val itemsAdapter: JsonAdapter<List<ActionItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ActionItem::class.java),
                    emptySet(), "items")

    override fun fromJson(reader: JsonReader): ActionItems? {
        var items: List<ActionItem>? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array passes and gives an empty list; only a JSON null is rejected.
                    items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                            "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "items" key is reported here, once the whole object has been consumed.
        return ActionItems(items = items ?: throw Util.missingProperty("items", "items", reader))
    }

    override fun toJson(writer: JsonWriter, value: ActionItems?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * The length is 21 + 11 + 1 = 33, the exact length of the string built.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ActionItems").append(')')
    }
}
