/*
 * Reads and writes YandexAddress as a JSON object with a "formatted" string and a capitalised
 * "Components" array. Each array element is decoded by whatever adapter the Moshi instance returns
 * for List<YandexAddressComponent>, so the component parsing rules live there. Both keys are
 * required: fromJson collects them in any order and checks for absence only after endObject, and
 * toJson writes them back under the same JSON names.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class YandexAddressJsonAdapter(moshi: Moshi) : JsonAdapter<YandexAddress>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "formatted",
        "Components"
    )

    private val formattedAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "formatted")

    /**
     * Types.newParameterizedType carries the element type YandexAddressComponent into the lookup,
     * which a raw List class would not tell Moshi.
     */
    private val componentsAdapter: JsonAdapter<List<YandexAddressComponent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, YandexAddressComponent::class.java),
            emptySet(), "components")

    override fun fromJson(reader: JsonReader): YandexAddress {
        reader.beginObject()
        var formatted: String? = null
        var components: List<YandexAddressComponent>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> formatted = formattedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("formatted", "formatted", reader)
                // The JSON key is "Components" but the Kotlin name is components, and a null array
                // throws an error naming both.
                1 -> components = componentsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("components", "Components", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return YandexAddress(
            formatted = formatted ?: throw Util.missingProperty("formatted", "formatted", reader),
            components = components ?: throw Util.missingProperty("components", "Components", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YandexAddress?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formatted")
        formattedAdapter.toJson(writer, value.formatted)
        // Written with a capital C so that the output can be read back by fromJson.
        writer.name("Components")
        componentsAdapter.toJson(writer, value.components)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("YandexAddress").append(')')
    }
}
