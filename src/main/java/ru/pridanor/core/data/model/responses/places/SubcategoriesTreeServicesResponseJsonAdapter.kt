/*
 * Converts a JSON object with "meta" and "data" members to and from
 * SubcategoriesTreeServicesResponse, handing each member to an adapter obtained from the supplied
 * Moshi. fromJson reads the members in any order into local nullables and ignores unknown names.
 * It builds the response only after the object closes, so both members must be present and
 * non-null. toJson writes them back in fixed order, and the dishes property goes under "data".
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ru.pridanor.core.data.model.responses.Dish

class SubcategoriesTreeServicesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubcategoriesTreeServicesResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("meta", "data")

    private val metaAdapter: JsonAdapter<SubcategoriesTreeMetaResponse> =
        moshi.adapter(
            SubcategoriesTreeMetaResponse::class.java,
            emptySet(),
            "meta",
        )

    /**
     * List<Dish> is a parameterized type, so it is built with Types.newParameterizedType rather
     * than a plain class literal.
     */
    private val dataAdapter: JsonAdapter<List<Dish>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Dish::class.java,
            ),
            emptySet(),
            "data",
        )

    override fun fromJson(reader: JsonReader): SubcategoriesTreeServicesResponse {
        var meta: SubcategoriesTreeMetaResponse? = null
        var data_: List<Dish>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives the matched name's index in options (0 for "meta", 1 for "data") or
            // -1 for any other key.
            when (reader.selectName(options)) {
                0 -> meta =
                    metaAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "meta",
                        "meta",
                        reader,
                    )

                1 -> data_ =
                    dataAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "data_",
                        "data",
                        reader,
                    )

                -1 -> {
                    // Unknown keys are skipped together with their values so the reader lands on
                    // the next member; {"meta":{...},"extra":5,"data":[]} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A member missing from the input leaves its local null and fails here, while an explicit
        // JSON null already failed inside the loop.
        return SubcategoriesTreeServicesResponse(
            meta = meta ?: throw missingProperty("meta", "meta", reader),
            dishes = data_ ?: throw missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubcategoriesTreeServicesResponse?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()

        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)

        writer.name("data")
        dataAdapter.toJson(writer, value.dishes)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(").append("SubcategoriesTreeServicesResponse").append(')')
        }
}
