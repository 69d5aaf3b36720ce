/*
 * Converts ServiceType values to and from JSON objects with the keys "id", "name" and "photo"
 * using Moshi. fromJson walks the object key by key, matches each name to an index in a prebuilt
 * options table, and keeps values in nullable locals. It builds the ServiceType only after
 * endObject, so a missing required key is reported once the whole object has been read. One String
 * adapter serves both id and name, and toJson writes the three keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

internal class ServiceTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceType>() {
    /**
     * Index order here drives the when branches below: 0 is "id", 1 is "name", 2 is "photo".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "photo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
        moshi.adapter<ImagesResponse?>(ImagesResponse::class.java, emptySet(), "photo")

    override fun toString(): String {
        return StringBuilder(33).apply {
            append("GeneratedJsonAdapter(").append("ServiceType").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ServiceType {
        var id: String? = null
        var name: String? = null
        var photo: ImagesResponse? = null

        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id throws at once, rather than leaving id unset
                    // until the final check.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                }
                // Photo may be null, so an explicit null and an absent key both end up as null.
                2 -> photo = imagesResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys return -1; both the name and its value must be skipped so the
                    // loop resumes at the next key.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // A key that never appeared throws here; for example {"id":"7"} fails on name.
        return ServiceType(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            photo = photo
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceType?) {
        // Only non-null values are accepted; callers needing nulls must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject();
        writer.name("id");
        stringAdapter.toJson(writer, value_.id);
        writer.name("name");
        stringAdapter.toJson(writer, value_.name);
        writer.name("photo");
        imagesResponseAdapter.toJson(writer, value_.photo);
        writer.endObject();
    }
}
