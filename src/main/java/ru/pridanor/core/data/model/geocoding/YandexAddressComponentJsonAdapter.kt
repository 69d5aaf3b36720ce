/*
 * Converts between JSON objects holding "kind" and "name" and YandexAddressComponent values. The
 * kind goes to whatever AddressType adapter the given Moshi supplies, and the name goes to its
 * String adapter. fromJson gathers both keys into locals in any order and builds the component
 * only after the whole object is read. toJson always writes kind first, then name.
 */
package ru.pridanor.core.data.model.geocoding

import app.checkout.address.AddressType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class YandexAddressComponentJsonAdapter(moshi: Moshi)
    : JsonAdapter<YandexAddressComponent>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "name"
    )

    private val kindAdapter: JsonAdapter<AddressType> = moshi.adapter(AddressType::class.java, emptySet(),
        "kind")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun fromJson(reader: JsonReader): YandexAddressComponent {
        reader.beginObject()
        var kind: AddressType? = null
        var name: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 or 1 by position in options, or -1 for any other key, which is
            // then skipped along with its value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> kind = kindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)
                1 -> name = nameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here, so {"name":"Center"} fails on kind, while an
        // explicit JSON null already failed inside the loop.
        return YandexAddressComponent(
            kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YandexAddressComponent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        kindAdapter.toJson(writer, value.kind)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("YandexAddressComponent").append(')')
    }
}
