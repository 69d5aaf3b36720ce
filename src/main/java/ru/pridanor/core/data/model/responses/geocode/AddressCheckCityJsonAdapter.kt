/*
 * Converts between a JSON object and AddressCheckCity, reading name and id through a string
 * adapter and attention_banner through an AttentionBanner adapter. fromJson collects the values in
 * nullable locals and checks name and id only after the object is closed. The banner is optional
 * and is never checked. toJson always writes all three keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AddressCheckCityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddressCheckCity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "id",
        "attention_banner",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    private val bannerAdapter: JsonAdapter<AttentionBanner?> = moshi.adapter(
        AttentionBanner::class.java, emptySet(), "attentionBanner",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"AddressCheckCity"})"

    override fun fromJson(reader: JsonReader): AddressCheckCity {
        var name: String? = null
        var id: String? = null
        var banner: AttentionBanner? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    name = this.stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }

                // Either a JSON null or a missing attention_banner key leaves banner null without
                // any error, unlike name and id, which throw JsonDataException.
                2 -> {
                    banner = this.bannerAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped, name first, because selectName leaves an unmatched
                    // name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AddressCheckCity(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            attentionBanner = banner,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddressCheckCity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)

        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)


        // The key is written even when the banner is null; what appears as its value is left to
        // bannerAdapter.
        writer.name("attention_banner")
        this.bannerAdapter.toJson(writer, value_.attentionBanner)

        writer.endObject()
    }
}
