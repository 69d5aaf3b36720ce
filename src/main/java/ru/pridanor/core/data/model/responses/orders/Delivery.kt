/*
 * Describes a delivery address with coordinates, contact details and apartment access data. It is
 * read from JSON and passed between Android components as a Parcel. It can also turn itself into a
 * short transfer form for requests and into an Android Location. The Parcel layout written by
 * writeToParcel must match, field for field, the positional reads in DeliveryCreator.
 */
package ru.pridanor.core.data.model.responses.orders

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.requests.TransferAddressShort

/**
 * ОПИСАНИЕ:
 * Data-модель адреса доставки.
 *
 * Равенство и хеш-код определяются только по [id].
 */
@JsonClass(generateAdapter = true)
public data class Delivery(
    @Json(name = "id")
    val id: String,

    @Json(name = "latitude")
    val latitude: Double,

    @Json(name = "longitude")
    val longitude: Double,

    @Json(name = "address")
    val address: String,

    @Json(name = "delivery_comment")
    var deliveryComment: String?,

    @Json(name = "phone")
    var phone: String?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "parent_id")
    val parentId: String? = null,

    @Json(name = "last_selected")
    val isLastSelected: Boolean = false,

    @Json(name = "in_delivery_zone")
    val isInDeliveryZone: Boolean = false,

    @Json(name = "flat")
    val flat: String?,

    @Json(name = "floor")
    val floor: String?,

    @Json(name = "entrance")
    val entrance: String?,

    @Json(name = "access_code_entrance")
    val accessCodeEntrance: String?,
) : Parcelable {
    /**
     * A fixed id marks the entry that stands for the device's current location rather than a
     * stored address.
     */
    public val isCurrentLocation: Boolean
        get() = id == "address_current_location_id"

    /**
     * The phone comes from the caller's argument, not from this object's phone field, and only id
     * and deliveryComment are carried over.
     */
    public fun toTransferAddressShort(phoneReplacement: String?): TransferAddressShort = TransferAddressShort(
        addressId = id,
        phone = phoneReplacement,
        deliveryComment = deliveryComment,
    )

    /**
     * The Location gets an empty provider name and only latitude and longitude; its other fields
     * keep their defaults.
     */
    public fun toLocation(): Location = Location("").also {
        it.latitude = latitude
        it.longitude = longitude
    }

    /**
     * deliveryComment and phone are var but play no part here, so changing them never alters
     * equality or the hash, and an instance stays findable in a HashSet after such edits.
     */
    override fun equals(other: Any?): Boolean = (other as? Delivery)?.id == id

    override fun hashCode(): Int = id.hashCode()

    public class DeliveryCreator : Parcelable.Creator<Delivery> {
        // Arguments are positional in declaration order and must follow writeToParcel step by
        // step. id and address are asserted non-null, and the two ints become isLastSelected and
        // isInDeliveryZone.
        public override fun createFromParcel(source: Parcel): Delivery = Delivery(
            source.readString()!!,
            source.readDouble(),
            source.readDouble(),
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt() !=
                0,
            source.readInt() != 0,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
        )

        public override fun newArray(size: Int): Array<Delivery?> = arrayOfNulls(size)
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeString(address)
        dest.writeString(deliveryComment)
        dest.writeString(phone)
        dest.writeString(name)
        dest.writeString(parentId)
        // Booleans go into the Parcel as 1 or 0, and the creator reads any non-zero value back as
        // true.
        dest.writeInt (
            if (isLastSelected) {
                1
            } else {
                0
            },
        )
        dest.writeInt (
            if (isInDeliveryZone) {
                1
            } else {
                0
            },
        )
        dest.writeString(flat)
        dest.writeString(floor)
        dest.writeString(entrance)
        dest.writeString(accessCodeEntrance)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Delivery> = DeliveryCreator()
    }
}
