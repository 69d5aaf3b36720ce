/*
 * Reads and writes a TagResponce as a JSON object whose only known key, data, holds a Tag parsed
 * by the Tag adapter that Moshi supplies. Other keys are skipped on read.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class TagResponceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagResponce>() {
    override fun toString(): String = "GeneratedJsonAdapter(TagResponce)"

    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val tagAdapter: JsonAdapter<Tag> = moshi.adapter(Tag::class.java, emptySet(), "tag")

    override fun fromJson(reader: JsonReader): TagResponce {
        var tag: Tag? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under data throws unexpectedNull; if data appears twice, the last
                // object wins.
                0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "data", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // An object without data, such as {}, throws missingProperty here.
        return TagResponce(
            tag = tag ?: throw Util.missingProperty("tag", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: TagResponce?) {
        // A null TagResponce is rejected rather than written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data"); tagAdapter.toJson(writer, value.tag)
        writer.endObject()
    }
}
