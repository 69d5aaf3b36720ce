/*
 * Reads and writes one RateCriteria object whose keys "id", "name" and "icon" are all required.
 * fromJson gathers values in nullable locals while scanning keys in any order, and skips unknown
 * ones. Only after endObject does it check that every key appeared. Because id and name are both
 * non-null strings, they share one string adapter.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

class RateCriteriaJsonAdapter(moshi: Moshi) : JsonAdapter<RateCriteria>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon")
    /**
     * This adapter serves both id and name. The "id" label passed here is used whichever of the
     * two fields is being read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")
    private val iconAdapter: JsonAdapter<ImagesResponse> = moshi.adapter(ImagesResponse::class.java, setOf(), "icon")
    override fun toString(): String = "GeneratedJsonAdapter(RateCriteria)"

    override fun fromJson(reader: JsonReader): RateCriteria {
        var id: String? = null
        var name: String? = null
        var icon: ImagesResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of 0, 1 or 2 follows the options order. A result of -1 marks an
            // unrecognised key, which is skipped so that extra fields do not break parsing.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once with unexpectedNull. This is separate
                    // from an absent key, which is caught only at construction.
                    id = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    icon = iconAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("icon", "icon", reader)
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // missingProperty fires for the first absent key in argument order: id, then name, then
        // icon.
        return RateCriteria(id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RateCriteria?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options, and every value goes through the same
        // adapters used for reading.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        iconAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
