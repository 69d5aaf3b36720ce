/*
 * Converts a chain record with the string keys id, name and slug between JSON and the Kotlin
 * object, using one string adapter for all three. fromJson reads the keys in any order and drops
 * unknown ones. It throws unexpectedNull for a null value, or missingProperty when the object
 * closes without one of the keys. toJson writes id, name and slug in that order.
 */
package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): NetworkResponse {
        var id: String? = null
        var name: String? = null
        var slug: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key replaces the earlier value, so two "slug" entries leave the second;
            // only -1, an unlisted key, is skipped.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run in argument order, so a body that lacks both name and slug reports
        // name.
        return NetworkResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            slug = slug ?: throw Util.missingProperty("slug", "slug", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkResponse)"
}
