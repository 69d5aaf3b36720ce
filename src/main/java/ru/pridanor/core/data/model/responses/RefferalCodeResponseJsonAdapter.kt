/*
 * Maps RefferalCodeResponse to and from a JSON object, renaming invite_title to description and
 * invite_full_rules to rules on the Kotlin side. One String adapter serves all three keys.
 * fromJson fills nullable locals while scanning, skips unknown keys, and after endObject insists
 * that every property was seen. toJson writes the three keys back under their JSON names.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefferalCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefferalCodeResponse>() {
    /**
     * Indices 0, 1 and 2 of these names drive the branches in fromJson, so their order must stay
     * in step with them.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("promocode", "invite_title", "invite_full_rules")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "promocode")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RefferalCodeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RefferalCodeResponse {
        var promocode: String? = null
        var description: String? = null
        var rules: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    promocode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promocode",
                            "promocode", reader)
                }
                1 -> {
                    // Errors report both the Kotlin name and the JSON name, here description and
                    // invite_title, so a message can be matched to either side.
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "invite_title", reader)
                }
                2 -> {
                    rules = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules",
                            "invite_full_rules", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefferalCodeResponse(
                promocode = promocode ?: throw Util.missingProperty("promocode", "promocode",
                        reader),
                description = description ?: throw Util.missingProperty("description",
                        "invite_title", reader),
                rules = rules ?: throw Util.missingProperty("rules", "invite_full_rules", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RefferalCodeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promocode")
        stringAdapter.toJson(writer, value.promocode)
        writer.name("invite_title")
        stringAdapter.toJson(writer, value.description)
        writer.name("invite_full_rules")
        stringAdapter.toJson(writer, value.rules)
        writer.endObject()
    }
}
