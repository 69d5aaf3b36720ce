/*
 * Converts a JSON object to a Courier and back through Moshi. One string adapter serves id, name
 * and phone, and a separate adapter handles the optional avatar. fromJson collects keys in any
 * order into locals and builds the Courier only after the object ends. It rejects explicit nulls
 * at once and absent required keys afterwards, while toJson writes the four keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * ОПИСАНИЕ:
 * Moshi-адаптер для [Courier].
 */
public class CourierJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Courier>() {
    /**
     * The indexes 0 to 3 that selectName returns follow this order and map to the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "phone", "avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "id")

    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> = moshi.adapter(
        ImagesResponse::class.java,
        setOf(),
        "avatar",
    )

    @Suppress("CyclomaticComplexMethod", "ComplexCondition")
    public override fun fromJson(reader: JsonReader): Courier {
        var id: String? = null
        var name: String? = null
        var phone: String? = null
        var avatar: ImagesResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields -1 for any name outside options, and such a key is skipped along
            // with its value; a repeated known key overwrites the earlier value.
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull naming the field, whereas a key left out
                // entirely is caught by missingProperty below.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader)
                3 -> avatar = imagesResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // avatar has no check, so a missing or null avatar yields a Courier with a null avatar.
        return Courier(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            avatar
            = avatar,
        )
    }

    /**
     * Input must be non-null; writing a nullable value needs the nullSafe wrapper named in the
     * message.
     */
    public override fun toJson(writer: JsonWriter, value_: Courier?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("avatar")
        imagesResponseAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }

    /**
     * The capacity 29 is the exact length of the produced text: 21 characters for the prefix, 7
     * for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Courier")
        .append(')') }
}
