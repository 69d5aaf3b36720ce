/*
 * Converts CreditCard to and from a JSON object with five required keys, where displayPan is
 * stored as display_pan. fromJson puts each value into a nullable local when options matches its
 * key and skips unknown keys. It checks for missing fields only after endObject. toJson writes the
 * five keys in a fixed order under the same names. The four string fields share one String
 * adapter, and type is decoded by the adapter Moshi supplies for CardType.
 */
package ru.pridanor.core.data.model.responses.cards

import card.CardType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreditCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreditCard>() {
    public override fun fromJson(reader: JsonReader): CreditCard {
        reader.beginObject()
        var bindingId: String? = null
        var maskedPan: String? = null
        var expiryDate: String? = null
        var displayPan: String? = null
        var type: CardType? = null
        while (reader.hasNext()) {
            // The indexes follow the order of names in options, so a new field means updating
            // options, this when and toJson together.
            when (reader.selectName(options)) {
                0 -> bindingId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bindingId", "bindingId", reader)
                1 -> maskedPan = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maskedPan", "maskedPan", reader)
                2 -> expiryDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiryDate", "expiryDate", reader)
                3 -> displayPan = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayPan", "display_pan", reader)
                // A JSON null for type is rejected here in the same way as for the string fields.
                4 -> type = cardTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in constructor argument order, so an empty object reports
        // bindingId.
        return CreditCard(
            bindingId = bindingId ?: throw Util.missingProperty("bindingId", "bindingId", reader),
            maskedPan = maskedPan ?: throw Util.missingProperty("maskedPan", "maskedPan", reader),
            expiryDate = expiryDate ?: throw Util.missingProperty("expiryDate", "expiryDate",
                reader),
            displayPan = displayPan ?: throw Util.missingProperty("displayPan", "display_pan",
                reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * Null input throws instead of writing a JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: CreditCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bindingId")
        stringAdapter.toJson(writer, value_.bindingId)
        writer.name("maskedPan")
        stringAdapter.toJson(writer, value_.maskedPan)
        writer.name("expiryDate")
        stringAdapter.toJson(writer, value_.expiryDate)
        writer.name("display_pan")
        stringAdapter.toJson(writer, value_.displayPan)
        writer.name("type")
        cardTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CreditCard").append(')')
    }

    /**
     * display_pan is the key used in JSON, and fromJson and toJson must both use it instead of
     * displayPan.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bindingId", "maskedPan",
        "expiryDate", "display_pan", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "bindingId")

    private val cardTypeAdapter: JsonAdapter<CardType> = moshi.adapter(CardType::class.java,
        emptySet(), "type")
}
