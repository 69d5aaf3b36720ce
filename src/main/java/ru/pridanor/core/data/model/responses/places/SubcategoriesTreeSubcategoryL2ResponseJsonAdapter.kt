/*
 * Reads and writes SubcategoriesTreeSubcategoryL2Response as a JSON object with "id" and "name"
 * strings. Both fields share one String adapter from the supplied Moshi. fromJson collects them in
 * any order, skips unknown keys and constructs the object after endObject. toJson writes id, then
 * name.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SubcategoriesTreeSubcategoryL2ResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubcategoriesTreeSubcategoryL2Response>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name")

    /**
     * The "id" label goes only with this lookup, but the same adapter also reads and writes name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    override fun fromJson(reader: JsonReader): SubcategoriesTreeSubcategoryL2Response {
        var id: String? = null
        var name: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key fails at once rather than leaving the local
                // unset.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )

                1 -> name =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key never seen leaves its local null, so {"id":"7"} fails here on name.
        return SubcategoriesTreeSubcategoryL2Response(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubcategoriesTreeSubcategoryL2Response?) {
        // Writing null is refused, and wrapping the adapter with nullSafe() is the way to allow
        // it.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(60) {
            append("GeneratedJsonAdapter(").append("SubcategoriesTreeSubcategoryL2Response").append(')')
        }
}
