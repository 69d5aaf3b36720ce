/*
 * Converts between a JSON object with seven keys and an AddonTypesResponse. It uses the same read
 * loop and the same fixed-order writer as the basket item adapter. id, name, is_required, type and
 * addons are required and non-null. min_quantity and max_quantity may be absent or null, and they
 * stay null without error. One String adapter serves both id and name, and one nullable Int
 * adapter serves both quantity bounds.
 */
package ru.pridanor.core.data.model.responses.orders.basket.common

import app.model.AmountType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class AddonTypesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddonTypesResponse>() {
    /**
     * Indices 0 to 6 of this list are the branches of fromJson's when. The order must stay in step
     * with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "is_required",
        "type",
        "min_quantity",
        "max_quantity",
        "addons"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isRequired")
    private val typeAdapter: JsonAdapter<AmountType> = moshi.adapter(AmountType::class.java,
        emptySet(), "type")
    /**
     * The boxed Integer type lets this adapter return null for a JSON null instead of failing.
     * That is what allows both bounds to be optional.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "minQuantity")
    private val addonsAdapter: JsonAdapter<List<AddonsResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AddonsResponse::class.java),
        emptySet(), "addons")

    override fun fromJson(reader: JsonReader): AddonTypesResponse {
        var id: String? = null
        var name: String? = null
        var isRequired: Boolean? = null
        var type: AmountType? = null
        // The two bounds have no later missingProperty check, so an absent key and an explicit
        // null both leave them null.
        var minQuantity: Int? = null
        var maxQuantity: Int? = null
        var addons: List<AddonsResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // The error names both the Kotlin property isRequired and the JSON key
                // is_required, because the two differ.
                2 -> isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired", "is_required", reader)
                3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // For example, "min_quantity": null sets minQuantity to null with no error, unlike
                // the required fields above.
                4 -> minQuantity = nullableIntAdapter.fromJson(reader)
                5 -> maxQuantity = nullableIntAdapter.fromJson(reader)
                6 -> addons = addonsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addons", "addons", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the five required fields was never seen, the matching missingProperty is
        // thrown. An object lacking "type" therefore fails even when every other key is present.
        return AddonTypesResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            isRequired = isRequired ?: throw Util.missingProperty("isRequired", "is_required", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            minQuantity = minQuantity,
            maxQuantity = maxQuantity,
            addons = addons ?: throw Util.missingProperty("addons", "addons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddonTypesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("is_required")
        booleanAdapter.toJson(writer, value_.isRequired)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("min_quantity")
        // A null bound is passed to the writer as null. Moshi's JsonWriter drops that name and
        // value unless serializeNulls is enabled.
        nullableIntAdapter.toJson(writer, value_.minQuantity)
        writer.name("max_quantity")
        nullableIntAdapter.toJson(writer, value_.maxQuantity)
        writer.name("addons")
        addonsAdapter.toJson(writer, value_.addons)
        writer.endObject()
    }

    /**
     * Names the adapter's target type. The 40 is only an initial buffer capacity.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AddonTypesResponse").append(')')
    }
}
