/*
 * Reads and writes CardUrl, mapping the JSON key data to the addCardUrl property. The nested
 * object is parsed by the AddCardUrl adapter obtained from Moshi, so that adapter's key rules
 * apply inside data.
 */
package ru.pridanor.core.data.model.responses.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardUrlJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardUrl>() {
    public override fun fromJson(reader: JsonReader): CardUrl {
        reader.beginObject()
        var addCardUrl: AddCardUrl? = null
        while (reader.hasNext()) {
            // Only data is recognised. A null value for it fails at once, while any other key is
            // skipped.
            when (reader.selectName(options)) {
                0 -> addCardUrl = addCardUrlAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("addCardUrl", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If data never appeared, parsing fails with an error that names both addCardUrl and data.
        return CardUrl(
            addCardUrl = addCardUrl ?: throw Util.missingProperty("addCardUrl", "data", reader)
        )
    }

    /**
     * Passing null throws; callers that need JSON nulls wrap the adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: CardUrl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        addCardUrlAdapter.toJson(writer, value_.addCardUrl)
        writer.endObject()
    }

    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("CardUrl").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val addCardUrlAdapter: JsonAdapter<AddCardUrl> = moshi.adapter(AddCardUrl::class.java,
        emptySet(), "addCardUrl")
}
