/*
 * Reads and writes Tags, a list of Tag objects carried under the JSON key data. It uses a Moshi
 * adapter for List<Tag>, so each element goes through the Tag adapter, and unknown keys are
 * skipped.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class TagsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Tags>() {
    override fun toString(): String = "GeneratedJsonAdapter(Tags)"

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * The list type is built with Types.newParameterizedType so that Moshi can resolve Tag as the
     * element type.
     */
    private val tagsAdapter: JsonAdapter<List<Tag>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags"
    )

    override fun fromJson(reader: JsonReader): Tags {
        var tags: List<Tag>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null data value throws, while an empty array is accepted and gives an empty
                // list.
                0 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "data", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // An object with no data key, such as {}, throws missingProperty.
        return Tags(
            tags = tags ?: throw Util.missingProperty("tags", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Tags?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data"); tagsAdapter.toJson(writer, value.tags)
        writer.endObject()
    }
}
