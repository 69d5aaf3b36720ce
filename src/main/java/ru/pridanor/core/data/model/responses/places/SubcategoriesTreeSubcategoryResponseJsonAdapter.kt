/*
 * Converts SubcategoriesTreeSubcategoryResponse to and from a JSON object with "id", "name" and
 * "image". id and name share one String adapter and are required. image uses an ImagesResponse
 * adapter and may be absent. fromJson gathers members in any order and skips unknown keys, then
 * builds the object after endObject. toJson writes all three in fixed order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ru.pridanor.core.data.model.responses.ImagesResponse

class SubcategoriesTreeSubcategoryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubcategoriesTreeSubcategoryResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "image",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val imageAdapter: JsonAdapter<ImagesResponse> =
        moshi.adapter(
            ImagesResponse::class.java,
            emptySet(),
            "image",
        )

    override fun fromJson(reader: JsonReader): SubcategoriesTreeSubcategoryResponse {
        var id: String? = null
        var name: String? = null
        // image starts null and has no presence check, so leaving it out of the input yields a
        // null image.
        var image: ImagesResponse? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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

                // Whatever imageAdapter returns is stored without a null check, because the image
                // property is nullable.
                2 -> image = imageAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Only id and name can fail here, and {"id":"1","name":"x"} gives a response whose image
        // is null.
        return SubcategoriesTreeSubcategoryResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            image = image,
        )
    }

    override fun toJson(writer: JsonWriter, value: SubcategoriesTreeSubcategoryResponse?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        // image is written even when it is null, and the null value is passed on to imageAdapter.
        writer.name("image")
        imageAdapter.toJson(writer, value.image)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(58) {
            append("GeneratedJsonAdapter(").append("SubcategoriesTreeSubcategoryResponse").append(')')
        }
}
