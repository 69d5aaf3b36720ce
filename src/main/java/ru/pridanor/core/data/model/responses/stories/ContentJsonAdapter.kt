/*
 * Reads and writes Content as a JSON object with the keys type and key. type is required and is
 * decoded by whatever PlaceActionType adapter the Moshi instance provides; key is optional and may
 * be null or absent. Unknown keys are skipped, and toJson always writes both keys in fixed order.
 */
package ru.pridanor.core.data.model.responses.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.json2.PlaceActionType
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class ContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Content>() {
    override fun toString(): String = "GeneratedJsonAdapter(Content)"

    private val options: JsonReader.Options = JsonReader.Options.of("type", "key")
    private val typeAdapter: JsonAdapter<PlaceActionType> = moshi.adapter(PlaceActionType::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): Content {
        var type: PlaceActionType? = null
        var key: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type throws unexpectedNull, whereas an absent type throws
                // missingProperty when the object is built.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> key = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // For example, {"key":"x"} fails here, while an object that has type but no key gives key
        // = null.
        return Content(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            key = key,
        )
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type"); typeAdapter.toJson(writer, value.type)
        writer.name("key"); nullableStringAdapter.toJson(writer, value.key)
        writer.endObject()
    }
}
