/*
 * Converts an OrderInstruction to and from a JSON object with the keys id, key, name, description
 * and visible. fromJson fills one local per key while it walks the object, then checks that each
 * key was seen before it builds the result. toJson writes the same five keys in a fixed order.
 * Four fields share one String adapter, and visible goes through the adapter Moshi supplies for
 * MenuSection; both adapters are looked up once, when this adapter is built.
 */
package ru.pridanor.core.data.model.responses.transfer.instructions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import navigation2.MenuSection

class OrderInstructionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderInstruction>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "name", "description", "visible")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val visibleAdapter: JsonAdapter<MenuSection> =
        moshi.adapter(MenuSection::class.java, emptySet(), "visible")

    override fun fromJson(reader: JsonReader): OrderInstruction {
        var id: String? = null
        var key: String? = null
        var name: String? = null
        var description: String? = null
        var visible: MenuSection? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in a response do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once; a key that appears twice simply
                    // overwrites the earlier value.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) throw Util.unexpectedNull("key", "key", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) throw Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    visible = visibleAdapter.fromJson(reader)
                    if (visible == null) throw Util.unexpectedNull("visible", "visible", reader)
                }
            }
        }
        reader.endObject()
        // These checks catch keys that never appeared; for example, an object with only id and key
        // passes the first two checks and fails here on name.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (key == null) throw Util.missingProperty("key", "key", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (description == null) throw Util.missingProperty("description", "description", reader)
        if (visible == null) throw Util.missingProperty("visible", "visible", reader)
        return OrderInstruction(id, key, name, description, visible)
    }

    override fun toJson(writer: JsonWriter, value: OrderInstruction?) {
        // A null instance cannot be written, so callers that need null output must wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("visible")
        visibleAdapter.toJson(writer, value.visible)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderInstruction)"
}
