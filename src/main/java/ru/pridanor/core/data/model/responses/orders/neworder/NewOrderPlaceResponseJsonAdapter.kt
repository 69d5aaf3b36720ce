/*
 * Converts NewOrderPlaceResponse to and from a JSON object with keys "id" and "name". Reading
 * collects both strings in any order and skips other keys. The object is built only after the
 * closing brace. Writing emits both keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewOrderPlaceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NewOrderPlaceResponse>() {
    /**
     * A key's position in this list is what selectName returns below: 0 for "id", 1 for "name",
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * One String adapter serves both keys; "id" is only the label Moshi uses if this lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): NewOrderPlaceResponse {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while a repeated key just overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws here; for example, {"id":"7"} fails on name.
        return NewOrderPlaceResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )}

    override fun toJson(writer: JsonWriter, value_: NewOrderPlaceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(NewOrderPlaceResponse)"
}
