/*
 * Converts promo-code verification JSON to and from PromoCodeVerification objects with the Moshi
 * streaming API. fromJson walks the object's keys once, matches each key against the options table
 * by index, and decodes the value with one of two shared adapters, String or Boolean. toJson
 * writes the same seven keys back in a fixed order. No field is required: any key that is absent
 * stays null in the result.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PromoCodeVerificationJsonAdapter(moshi: Moshi) : JsonAdapter<PromoCodeVerification>() {
    /**
     * The when branches in fromJson depend on this order, from "promocode" at index 0 to
     * "is_action" at index 6, so inserting a name here shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "promocode",
            "title",
            "subtitle",
            "verified",
            "error_message",
            "added",
            "is_action")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "promocode")

    /**
     * The boxed Boolean type lets the adapter carry null for absent or null values.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "verified")

    override fun fromJson(reader: JsonReader): PromoCodeVerification {
        reader.beginObject()
        var promocode: String? = null
        var title: String? = null
        var subtitle: String? = null
        var verified: Boolean? = null
        var errorMessage: String? = null
        var added: Boolean? = null
        var isAction: Boolean? = null
        // Keys may arrive in any order. A repeated key overwrites the earlier value, because each
        // branch simply reassigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> promocode = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> subtitle = stringAdapter.fromJson(reader)
                3 -> verified = booleanAdapter.fromJson(reader)
                4 -> errorMessage = stringAdapter.fromJson(reader)
                5 -> added = booleanAdapter.fromJson(reader)
                6 -> isAction = booleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nothing is checked after the loop, so an empty object {} yields a result whose seven
        // fields are all null.
        return PromoCodeVerification(
                promocode = promocode,
                title = title,
                subtitle = subtitle,
                verified = verified,
                errorMessage = errorMessage,
                added = added,
                isAction = isAction
        )
    }

    override fun toJson(writer: JsonWriter, value: PromoCodeVerification?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promocode")
        stringAdapter.toJson(writer, value.promocode)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.name("error_message")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.name("added")
        booleanAdapter.toJson(writer, value.added)
        writer.name("is_action")
        booleanAdapter.toJson(writer, value.isAction)
        writer.endObject()
    }

    /**
     * 43 is the exact length of the result: 21 characters of prefix, 21 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PromoCodeVerification").append(')')
    }
}
