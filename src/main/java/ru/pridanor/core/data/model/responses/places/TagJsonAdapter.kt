/*
 * Reads and writes a Tag as a JSON object with the keys id, name, slug, icon_android, type and
 * color. fromJson walks the object once, matching each key by its index in options and collecting
 * values into locals, then builds the Tag. toJson writes all six keys back in the same fixed
 * order, nulls included.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

@Suppress("DEPRECATION", "unused")
class TagJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Tag>() {
    override fun toString(): String = "GeneratedJsonAdapter(Tag)"

    /**
     * The when branches in fromJson rely on this index order; for example, index 3 is
     * icon_android, so reordering this list without changing the branches would fill the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug", "icon_android", "type", "color")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Used for name and slug, which must not be null; a null result makes fromJson throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> = moshi.adapter(ImagesResponse::class.java, emptySet(), "icon")

    override fun fromJson(reader: JsonReader): Tag {
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        var icon: ImagesResponse? = null
        var type: String? = null
        var color: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for name fails here with unexpectedNull, while a missing
                // name key fails later with missingProperty.
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                3 -> icon = imagesResponseAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
                5 -> color = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Keys may arrive in any order, and a repeated key keeps its last value; for example,
        // {"name":"a","slug":"b"} gives a Tag whose id, icon, type and color are all null.
        return Tag(
            id = id,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
            icon = icon,
            type = type,
            color = color,
        )
    }

    override fun toJson(writer: JsonWriter, value: Tag?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("slug"); stringAdapter.toJson(writer, value.slug)
        writer.name("icon_android"); imagesResponseAdapter.toJson(writer, value.icon)
        writer.name("type"); nullableStringAdapter.toJson(writer, value.type)
        writer.name("color"); nullableStringAdapter.toJson(writer, value.color)
        writer.endObject()
    }
}
