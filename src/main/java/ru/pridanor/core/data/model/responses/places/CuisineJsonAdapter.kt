/*
 * Converts a JSON object to and from Cuisine with Moshi. fromJson reads every key into a local
 * variable and builds Cuisine only after endObject, so the order of keys in the input does not
 * matter. toJson writes the five keys in a fixed order. The field adapters are looked up once,
 * when the adapter is built, and then reused for every call.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

class CuisineJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Cuisine>() {
    /**
     * selectName returns a key's index in this list: id gives 0 and type gives 4. The when
     * branches in fromJson depend on these indices, so reordering the list alone would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug",
            "icon_android", "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One non-null string adapter serves both name and slug.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
            moshi.adapter(ImagesResponse::class.java, emptySet(), "icon")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "type")

    /**
     * id, name and slug are required. An explicit JSON null throws unexpectedNull when its key is
     * read. A missing key throws missingProperty only after the whole object is consumed. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Cuisine {
        var id: Int? = null
        var name: String? = null
        var slug: String? = null
        var icon: ImagesResponse? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                // icon and type have no null check, so an explicit null and a missing key both
                // leave them null.
                3 -> icon = imagesResponseAdapter.fromJson(reader)
                4 -> type = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Cuisine(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                slug = slug ?: throw Util.missingProperty("slug", "slug", reader),
                icon = icon,
                type = type
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Cuisine?
    ) {
        // A null Cuisine is rejected here; callers that need to write null wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("icon_android")
        imagesResponseAdapter.toJson(writer, value_.icon)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(Cuisine)", which is 29 characters and matches the builder's
     * initial capacity.
     */
    override fun toString(): String {
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("Cuisine").append(')')
        return sb.toString()
    }
}
