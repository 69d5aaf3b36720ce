/*
 * Converts NewDelivery to and from its JSON object form for Moshi. Reading goes through the
 * object's keys once and matches each against a fixed option list. It stores each value in a local
 * variable. Latitude, longitude and address are required and must not be null, while the eight
 * other string fields may be absent or null. A bitmask records which optional keys appeared, and
 * it decides whether the plain constructor can be called or whether the defaulting constructor
 * must be found by reflection and cached. Writing emits all eleven keys in a fixed order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Takes its value adapters from the given Moshi instance once, at construction, and reuses them
 * for every read and write.
 */
@Suppress("DEPRECATION")
class NewDeliveryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewDelivery>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order. Note that access_code_entrance fills the entranceCode
     * property.
     */
    private val options = JsonReader.Options.of("latitude", "longitude", "address", "flat",
        "floor", "entrance", "access_code_entrance", "delivery_comment", "phone", "name",
        "address_id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "latitude")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "address")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "flat")

    /**
     * Holds the defaulting constructor after the first lookup so later reads skip reflection.
     * Concurrent first reads may each look it up, and the field keeps whichever was written last.
     */
    @Volatile
    private var constructorRef: Constructor<NewDelivery>? = null


    override fun fromJson(reader: JsonReader): NewDelivery {
        var latitude: Double? = null
        var longitude: Double? = null
        var address: String? = null
        var flat: String? = null
        var floor: String? = null
        var entrance: String? = null
        var accessCodeEntrance: String? = null
        var deliveryComment: String? = null
        var phone: String? = null
        var name: String? = null
        var addressId: String? = null
        // Starts with every bit set. Each optional key that is read clears its own bit, from bit 3
        // for flat up to bit 10 for address_id. Bits 0 to 2, for the three required fields, stay
        // set.
        var mask_0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values. A repeated key is
            // read again, and the later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A required value that is present but null fails here, while one that is absent
                // fails later through missingProperty.
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("latitude", "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("longitude", "longitude", reader)
                2 -> address = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("address", "address", reader)
                3 -> {
                    // An explicit JSON null still clears the bit, so null is passed to the
                    // constructor in place of the default for flat.
                    flat = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xfffffff7.toInt()
                }
                4 -> {
                    floor = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xffffffef.toInt()
                }
                5 -> {
                    entrance = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xffffffdf.toInt()
                }
                6 -> {
                    accessCodeEntrance = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xffffffbf.toInt()
                }
                7 -> {
                    deliveryComment = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xffffff7f.toInt()
                }
                8 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xfffffeff.toInt()
                }
                9 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xfffffdff.toInt()
                }
                10 -> {
                    addressId = nullableStringAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xfffffbff.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // Equality holds only when all eight optional keys were seen: -1 with bits 3 to 10 cleared
        // is 0xfffff807. Example: a body with the three required keys and flat leaves 0xfffffff7,
        // so the else branch runs.
        if (mask_0 == 0xfffff807.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NewDelivery(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude",
                        reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                        reader),
                address = address ?: throw Util.missingProperty("address", "address", reader),
                flat = flat,
                floor = floor,
                entrance = entrance,
                entranceCode = accessCodeEntrance,
                deliveryComment = deliveryComment,
                phone = phone,
                name = name,
                addressId = addressId
            )
        } else {
            // Reflectively invoke the synthetic constructor, passing mask and a null
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NewDelivery> = this.constructorRef ?:
                NewDelivery::class.java.getDeclaredConstructor(Double::class.java,
                        Double::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in the mask tell the constructor which parameters take their declared
            // defaults. In the example above, floor through addressId get defaults while flat
            // keeps the value read. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                address ?: throw Util.missingProperty("address", "address", reader),
                flat,
                floor,
                entrance,
                accessCodeEntrance,
                deliveryComment,
                phone,
                name,
                addressId,
                mask_0,
                null
            )
        }
    }

    /**
     * Writes every key, in the same order as the option list. Nullable values go through
     * nullableStringAdapter, so whether a null optional field appears in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: NewDelivery?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("flat")
        nullableStringAdapter.toJson(writer, value_.flat)
        writer.name("floor")
        nullableStringAdapter.toJson(writer, value_.floor)
        writer.name("entrance")
        nullableStringAdapter.toJson(writer, value_.entrance)
        writer.name("access_code_entrance")
        nullableStringAdapter.toJson(writer, value_.entranceCode)
        writer.name("delivery_comment")
        nullableStringAdapter.toJson(writer, value_.deliveryComment)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("address_id")
        nullableStringAdapter.toJson(writer, value_.addressId)
        writer.endObject()
    }

    /**
     * The builder capacity equals the label's length: 21 characters for the prefix, 11 for the
     * type name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("NewDelivery").append(')')
    }
}
