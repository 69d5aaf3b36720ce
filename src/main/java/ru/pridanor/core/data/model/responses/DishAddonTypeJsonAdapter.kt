/*
 * Converts DishAddonType objects to and from JSON objects with Moshi, mapping snake_case keys such
 * as is_required onto the model's properties. The constructor gets one delegate adapter per value
 * type from the given Moshi instance. fromJson reads the object key by key, passes each value to
 * its delegate, and builds the model only after the object closes. toJson writes the seven keys
 * back in a fixed order. Five properties are required, while both quantities may be absent or
 * null.
 */
package ru.pridanor.core.data.model.responses

import app.model.AmountType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class DishAddonTypeJsonAdapter(moshi: Moshi) : JsonAdapter<DishAddonType>() {
    /**
     * A key's position in this list is the index that selectName returns, so the when branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "addons", "name",
            "is_required", "min_quantity", "max_quantity", "type")

    /**
     * One String delegate serves both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * The parameterized List<DishAddon> type lets Moshi find the element adapter for each addon
     * entry.
     */
    private val addonsAdapter: JsonAdapter<List<DishAddon>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DishAddon::class.java),
        emptySet(), "addons")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isRequired")

    /**
     * This uses the boxed Int type, so a JSON null can come back as null; min_quantity and
     * max_quantity share this delegate.
     */
    private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "minQuantity")

    private val typeAdapter: JsonAdapter<AmountType> = moshi.adapter(AmountType::class.java, emptySet(), "type")

    /**
     * Each local stays null until its key is read. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): DishAddonType {
        var id: String? = null
        var addons: List<DishAddon>? = null
        var name: String? = null
        var isRequired: Boolean? = null
        var minQuantity: Int? = null
        var maxQuantity: Int? = null
        var type: AmountType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                      // This check fires when a required key is present with a JSON null. A key
                      // that is absent is caught later by missingProperty, so the two errors tell
                      // the cases apart.
                      throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    addons = addonsAdapter.fromJson(reader)
                    if (addons == null) {
                      throw unexpectedNull("addons", "addons", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                      throw unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    isRequired = booleanAdapter.fromJson(reader)
                    if (isRequired == null) {
                      throw unexpectedNull("isRequired", "is_required", reader)
                    }
                }
                // The quantities get no null check, so an explicit null and a missing key both
                // leave them null.
                4 -> minQuantity = integerAdapter.fromJson(reader)
                5 -> maxQuantity = integerAdapter.fromJson(reader)
                6 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader in step for the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The addons list is copied into a mutable list before it is stored on the model.
        return DishAddonType(
            id = id ?: throw missingProperty("id", "id", reader),
            addons = addons?.toMutableList() ?: throw missingProperty("addons", "addons", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            isRequired = isRequired ?: throw missingProperty("isRequired", "is_required", reader),
            minQuantity = minQuantity,
            maxQuantity = maxQuantity,
                type = type ?: throw missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DishAddonType?) {
        // Null values are rejected here, and a caller that needs them must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("addons")
        addonsAdapter.toJson(writer, value_.addons)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("is_required")
        booleanAdapter.toJson(writer, value_.isRequired)
        writer.name("min_quantity")
        // Both quantity keys are written even when their value is null.
        integerAdapter.toJson(writer, value_.minQuantity)
        writer.name("max_quantity")
        integerAdapter.toJson(writer, value_.maxQuantity)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString (35) {
        append("GeneratedJsonAdapter(").append("DishAddonType").append(')')
    }
}
