/*
 * Holds one place's display and delivery details for the basket so they can be written to an
 * Android Parcel and rebuilt from it. A place is built either from every field directly or from a
 * BasketPlace plus a parent id. In the second case, every field except id, name, coordinates and
 * parentId gets an empty, zero, false or null value. writeToParcel and
 * BasketMainPlaceCreator.createFromParcel must walk the fields in the same order with the same
 * encodings, so any added or moved field has to change in both. equals, hashCode and toString
 * cover all seventeen constructor fields.
 */
package ru.pridanor.core.data.model.etc.basket.v2

import android.os.Parcel
import android.os.Parcelable
import app.basket2.BasketPlace
import app.basket2.DeliveryType
import java.math.BigDecimal
import place2.PlaceType

class BasketMainPlace(
    val id: String,
    val workTime: String,
    val address: String,
    val name: String,
    val layoutType: PlaceType?,
    val minimumFreeDeliveryOrderPrice: BigDecimal,
    val isDeliveryAlwaysPaid: Boolean,
    val deliveryPrice: BigDecimal,
    val isCutleryAvailable: Boolean,
    val isProvideDelivery: Boolean,
    val allowedDeliveryTypes: List<DeliveryType>,
    val image: String?,
    val estimatedDeliveryTime: String,
    val estimatedTakeawayTime: String,
    val coordinates: BasketPlaceLocation?,
    val hasAction: Boolean,
    val parentId: String?
) : Parcelable {

    /**
     * True only when COURIER is in allowedDeliveryTypes; a place built from a BasketPlace has an
     * empty list, so there it is always false.
     */
    val allowsCourierDelivery: Boolean
        get() = allowedDeliveryTypes.contains(DeliveryType.COURIER)

    val placeName: String get() = name

    /**
     * Takes only id, name and coordinates from the BasketPlace; prices become BigDecimal.ZERO,
     * flags false, strings empty and layoutType and image null, so delivery fields read from such
     * a place are these defaults, not real data.
     */
    constructor(basketPlace: BasketPlace, parentId: String?) : this(
        id = basketPlace.id,
        workTime = "",
        address = "",
        name = basketPlace.name,
        layoutType = null,
        minimumFreeDeliveryOrderPrice = BigDecimal.ZERO,
        isDeliveryAlwaysPaid = false,
        deliveryPrice = BigDecimal.ZERO,
        isCutleryAvailable = false,
        isProvideDelivery = false,
        allowedDeliveryTypes = emptyList(),
        image = null,
        estimatedDeliveryTime = "",
        estimatedTakeawayTime = "",
        coordinates = basketPlace.coordinates,
        hasAction = false,
        parentId = parentId
    )

    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the parcel format: createFromParcel reads values back in exactly
     * this sequence, and one mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(workTime)
        parcel.writeString(address)
        parcel.writeString(name)
        // A nullable value that is not a String gets a 0/1 marker int first so the reader knows
        // whether a value follows: a null layoutType writes just 0, otherwise 1 and then the enum
        // name.
        if (layoutType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(layoutType.name)
        }
        // BigDecimal goes through Java serialization, which keeps its scale as well as its value.
        parcel.writeSerializable(minimumFreeDeliveryOrderPrice)
        parcel.writeInt(if (isDeliveryAlwaysPaid) 1 else 0)
        parcel.writeSerializable(deliveryPrice)
        parcel.writeInt(if (isCutleryAvailable) 1 else 0)
        parcel.writeInt(if (isProvideDelivery) 1 else 0)
        // The count prefix tells the reader how many names to read: a list holding only COURIER
        // writes 1 then "COURIER", and an empty list writes just 0.
        parcel.writeInt(allowedDeliveryTypes.size)
        allowedDeliveryTypes.forEach { deliveryType ->
            parcel.writeString(deliveryType.name)
        }
        // image and parentId may be null without a marker, because Parcel.writeString records null
        // and readString returns it.
        parcel.writeString(image)
        parcel.writeString(estimatedDeliveryTime)
        parcel.writeString(estimatedTakeawayTime)
        // Coordinates are written inline through their own writeToParcel rather than
        // writeParcelable, so no class name is stored and the reader must call
        // BasketPlaceLocation.CREATOR directly.
        if (coordinates == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            coordinates.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hasAction) 1 else 0)
        parcel.writeString(parentId)
    }

    /**
     * Every field takes part; BigDecimal equality includes scale, so prices 1.0 and 1.00 make two
     * places unequal, and allowedDeliveryTypes is compared as a list, so order matters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketMainPlace) return false

        if (id != other.id) return false
        if (workTime != other.workTime) return false
        if (address != other.address) return false
        if (name != other.name) return false
        if (layoutType != other.layoutType) return false
        if (minimumFreeDeliveryOrderPrice != other.minimumFreeDeliveryOrderPrice) return false
        if (isDeliveryAlwaysPaid != other.isDeliveryAlwaysPaid) return false
        if (deliveryPrice != other.deliveryPrice) return false
        if (isCutleryAvailable != other.isCutleryAvailable) return false
        if (isProvideDelivery != other.isProvideDelivery) return false
        if (allowedDeliveryTypes != other.allowedDeliveryTypes) return false
        if (image != other.image) return false
        if (estimatedDeliveryTime != other.estimatedDeliveryTime) return false
        if (estimatedTakeawayTime != other.estimatedTakeawayTime) return false
        if (coordinates != other.coordinates) return false
        if (hasAction != other.hasAction) return false
        if (parentId != other.parentId) return false

        return true
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Mixes the same fields as equals in the same order, multiplying by 31 at each step, so
        // equal places hash alike; a null field adds 0.
        var result = id.hashCode()
        result = 31 * result + workTime.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (layoutType?.hashCode() ?: 0)
        result = 31 * result + minimumFreeDeliveryOrderPrice.hashCode()
        result = 31 * result + (if (isDeliveryAlwaysPaid) 1 else 0)
        result = 31 * result + deliveryPrice.hashCode()
        result = 31 * result + (if (isCutleryAvailable) 1 else 0)
        result = 31 * result + (if (isProvideDelivery) 1 else 0)
        result = 31 * result + allowedDeliveryTypes.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + estimatedDeliveryTime.hashCode()
        result = 31 * result + estimatedTakeawayTime.hashCode()
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (if (hasAction) 1 else 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BasketMainPlace(id=$id, workTime=$workTime, address=$address, name=$name, " +
                "layoutType=$layoutType, minimumFreeDeliveryOrderPrice=$minimumFreeDeliveryOrderPrice, " +
                "isDeliveryAlwaysPaid=$isDeliveryAlwaysPaid, deliveryPrice=$deliveryPrice, " +
                "isCutleryAvailable=$isCutleryAvailable, isProvideDelivery=$isProvideDelivery, " +
                "allowedDeliveryTypes=$allowedDeliveryTypes, image=$image, " +
                "estimatedDeliveryTime=$estimatedDeliveryTime, estimatedTakeawayTime=$estimatedTakeawayTime, " +
                "coordinates=$coordinates, hasAction=$hasAction, parentId=$parentId)"
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketMainPlace> = BasketMainPlaceCreator()
    }

    class BasketMainPlaceCreator : Parcelable.Creator<BasketMainPlace> {

        /**
         * The !! on non-null strings throws if the parcel holds null there. valueOf throws
         * IllegalArgumentException when a written name no longer matches an enum constant, for
         * example after a constant is renamed.
         */
        override fun createFromParcel(parcel: Parcel): BasketMainPlace =
            BasketMainPlace(
                id = parcel.readString()!!,
                workTime = parcel.readString()!!,
                address = parcel.readString()!!,
                name = parcel.readString()!!,
                layoutType = if (parcel.readInt() == 0) null
                else PlaceType.valueOf(parcel.readString()!!),
                minimumFreeDeliveryOrderPrice = parcel.readSerializable() as BigDecimal,
                isDeliveryAlwaysPaid = parcel.readInt() != 0,
                deliveryPrice = parcel.readSerializable() as BigDecimal,
                isCutleryAvailable = parcel.readInt() != 0,
                isProvideDelivery = parcel.readInt() != 0,
                allowedDeliveryTypes = parcel.readInt().let { count ->
                    ArrayList<DeliveryType>(count)
                        .apply { repeat(count) { add(DeliveryType.valueOf(parcel.readString()!!)) } }
                },
                image = parcel.readString(),
                estimatedDeliveryTime = parcel.readString()!!,
                estimatedTakeawayTime = parcel.readString()!!,
                coordinates = if (parcel.readInt() == 0) null
                else BasketPlaceLocation.CREATOR.createFromParcel(parcel),
                hasAction = parcel.readInt() != 0,
                parentId = parcel.readString()
            )

        /**
         * Used for typed arrays of this class; every element starts as null.
         */
        override fun newArray(size: Int): Array<BasketMainPlace?> = arrayOfNulls(size)
    }
}
