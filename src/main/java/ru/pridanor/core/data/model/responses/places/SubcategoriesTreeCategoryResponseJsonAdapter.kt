/*
 * Converts SubcategoriesTreeCategoryResponse to and from a JSON object with "id", "name", "image"
 * and "subcategories". fromJson fills nullable locals while scanning keys in any order, skips
 * unknown keys, and then builds the object, throwing if a required key was absent. Explicit nulls
 * are rejected for id, name and subcategories but accepted for image. Nested subcategory entries
 * are handled by Moshi's list adapter, which is built from the element type. toJson emits all four
 * keys in declaration order.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

internal class SubcategoriesTreeCategoryResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubcategoriesTreeCategoryResponse>() {
    /**
     * Position in this list is the index returned by selectName: id 0, name 1, image 2,
     * subcategories 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "image", "subcategories")

    /**
     * The same String adapter decodes both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
        moshi.adapter<ImagesResponse?>(ImagesResponse::class.java, emptySet(), "image")

    /**
     * List element conversion comes from the adapter Moshi resolves for
     * SubcategoriesTreeSubcategoryResponse.
     */
    private val subcategoriesAdapter: JsonAdapter<List<SubcategoriesTreeSubcategoryResponse>> =
        moshi.adapter<List<SubcategoriesTreeSubcategoryResponse>>(
            Types.newParameterizedType(List::class.java, SubcategoriesTreeSubcategoryResponse::class.java),
            emptySet(), "subcategories")

    override fun toString(): String {
        return StringBuilder(55).apply {
            append("GeneratedJsonAdapter(").append("SubcategoriesTreeCategoryResponse")
                .append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): SubcategoriesTreeCategoryResponse {
        var id: String? = null
        var name: String? = null
        var image: ImagesResponse? = null
        var subcategories: List<SubcategoriesTreeSubcategoryResponse>? = null

        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                1 ->
                    name = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
                // Image is the only nullable field, so null needs no check.
                2 ->
                    image = imagesResponseAdapter.fromJson(reader)
                // A null subcategories value throws, whereas an empty array gives an empty list.
                3 -> subcategories = subcategoriesAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("subcategories", "subcategories", reader)
                -1 -> {
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // Each required key must have appeared; {"id":"1","name":"x"} reaches this point with
        // subcategories null and throws missingProperty.
        return SubcategoriesTreeCategoryResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            image = image,
            subcategories = subcategories ?: throw Util.missingProperty("subcategories",
                "subcategories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubcategoriesTreeCategoryResponse?) {
        // Writing null directly is rejected; the nullSafe wrapper handles nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject();
        writer.name("id");
        stringAdapter.toJson(writer, value_.id);
        writer.name("name");
        stringAdapter.toJson(writer, value_.name);
        writer.name("image");
        imagesResponseAdapter.toJson(writer, value_.image);
        writer.name("subcategories");
        subcategoriesAdapter.toJson(writer, value_.subcategories);
        writer.endObject();
    }
}
