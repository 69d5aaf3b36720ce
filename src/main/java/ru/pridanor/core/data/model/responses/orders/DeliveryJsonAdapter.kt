/*
 * Reads and writes a Delivery as a JSON object with snake_case keys. fromJson matches each key to
 * an index in options and reads its value through one of four delegate adapters that are looked up
 * once from the Moshi instance. It then builds the object with the primary constructor when
 * parent_id, last_selected and in_delivery_zone were all read, and otherwise with a reflective
 * constructor that takes a bit mask. toJson writes all fourteen keys in a fixed order through the
 * same delegates.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class DeliveryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Delivery>() {
    /**
     * selectName returns the position of each name here, and the when branches in fromJson use
     * those positions, so inserting or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("id", "latitude", "longitude", "address", "delivery_comment", "phone", "name",
        "parent_id", "last_selected", "in_delivery_zone", "flat", "floor", "entrance", "access_code_entrance")

    /**
     * Shared by id and address; a null result from it is turned into an error by the elvis throws
     * in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "latitude")

    /**
     * Same String lookup as stringAdapter, but typed as nullable so the optional text fields keep
     * a JSON null as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deliveryComment")

    /**
     * Read for last_selected and in_delivery_zone, where a null result becomes an error in
     * fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "lastSelected")

    @Volatile
    private var constructorRef: Constructor<Delivery>? = null

    /**
     * A required key holding JSON null or never appearing ends with an error, unknown keys are
     * skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Delivery {
        var id: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var address: String? = null
        var deliveryComment: String? = null
        var phone: String? = null
        var name: String? = null
        var parentId: String? = null
        // These start as false, not null, so the !! calls on the primary-constructor path cannot
        // fail.
        var lastSelected: Boolean? = false
        var inDeliveryZone: Boolean? = false
        var flat: String? = null
        var floor: String? = null
        var entrance: String? = null
        var accessCodeEntrance: String? = null

        // One bit per constructor parameter by position, all set at first (-1); reading parent_id,
        // last_selected or in_delivery_zone clears bit 7, 8 or 9, and with all three read -1 minus
        // 896 (0x80+0x100+0x200) gives the -897 tested below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops the unknown name and its whole value, nested content included, so the
                    // loop resumes on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key whose value is JSON null fails here at once, while an absent key
                // is reported by missingProperty after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader
                )
                1 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "latitude", reader
                )
                2 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "longitude", reader
                )
                3 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader
                )
                4 -> deliveryComment = nullableStringAdapter.fromJson(reader)
                5 -> phone = nullableStringAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    // Clears the bit even when the value read is null, so an explicit null is kept
                    // rather than replaced by the default.
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    lastSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastSelected", "last_selected", reader
                    )
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    inDeliveryZone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inDeliveryZone","in_delivery_zone", reader
                    )
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> flat = nullableStringAdapter.fromJson(reader)
                11 -> floor = nullableStringAdapter.fromJson(reader)
                12 -> entrance = nullableStringAdapter.fromJson(reader)
                13 -> accessCodeEntrance = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Every parameter that has a default value was read,
        // so the primary constructor can be called directly
        if (mask0 == -897) {
            // Reached only when no default is needed, so no reflection is used.
            return Delivery(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader
                ),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader
                ),
                address = address ?: throw Util.missingProperty("address", "address", reader
                ),
                deliveryComment = deliveryComment,
                phone = phone,
                name = name,
                parentId = parentId,
                isLastSelected = lastSelected!!,
                isInDeliveryZone = inDeliveryZone!!,
                flat = flat,
                floor = floor,
                entrance = entrance,
                accessCodeEntrance = accessCodeEntrance
            )
        } else {
            // Some defaulted parameters are missing: use the synthetic defaults constructor,
            // passing the bit mask of the parameters that were not read
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Delivery::class.java.getDeclaredConstructor(
                String::class.java, Double::class.java, Double::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.java, Boolean::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // In the trailing mask, a set bit tells the synthetic constructor to use that
            // parameter's default. The defaulted booleans still need some value, which is why they
            // start as false, and the final null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                address ?: throw Util.missingProperty("address", "address", reader),
                deliveryComment,
                phone,
                name,
                parentId,
                lastSelected,
                inDeliveryZone,
                flat,
                floor,
                entrance,
                accessCodeEntrance,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key, including the optional ones, in the same order as options, and hands a
     * null optional field to nullableStringAdapter like any other value.
     */
    override fun toJson(writer: JsonWriter, value: Delivery?) {
        // A null Delivery is refused, so callers that need null must wrap this adapter with
        // nullSafe().
        if (value == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("delivery_comment")
        nullableStringAdapter.toJson(writer, value.deliveryComment)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("parent_id")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("last_selected")
        booleanAdapter.toJson(writer, value.isLastSelected)
        writer.name("in_delivery_zone")
        booleanAdapter.toJson(writer, value.isInDeliveryZone)
        writer.name("flat")
        nullableStringAdapter.toJson(writer, value.flat)
        writer.name("floor")
        nullableStringAdapter.toJson(writer, value.floor)
        writer.name("entrance")
        nullableStringAdapter.toJson(writer, value.entrance)
        writer.name("access_code_entrance")
        nullableStringAdapter.toJson(writer, value.accessCodeEntrance)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is the exact length of GeneratedJsonAdapter(Delivery): 21 + 8 + 1 characters.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Delivery").append(')')
        }
    }
}
