/*
 * Describes a basket dish that cannot be ordered: the reason as a BasketPlaceType, its price and
 * optional discounted price, image, the names of unavailable addons, its measure unit and an
 * optional amount. writeToParcel and BasketUnavailableDishCreator.createFromParcel must keep the
 * same field order and encodings for parceling to work. equals, hashCode and toString cover all
 * nine fields.
 */
package ru.pridanor.core.data.model.etc.basket.v2

import android.os.Parcel
import android.os.Parcelable
import app.basket2.BasketPlaceType
import measure.MeasureUnit
import java.math.BigDecimal

class BasketUnavailableDish(
    val id: String,
    val reason: BasketPlaceType,
    val name: String,
    val price: BigDecimal,
    val discountedPrice: BigDecimal?,
    val image: String?,
    val unavailableAddons: List<String>,
    val measure: MeasureUnit,
    val amount: Int?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Enums are written by name, BigDecimals by Java serialization and the addon names as a string
     * list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(reason.name)
        parcel.writeString(name)
        parcel.writeSerializable(price)
        // discountedPrice may be null; writeSerializable records null, and the reader's cast to
        // BigDecimal? accepts the null that readSerializable returns.
        parcel.writeSerializable(discountedPrice)
        parcel.writeString(image)
        parcel.writeStringList(unavailableAddons)
        parcel.writeString(measure.name)
        // An Int has no null form in a parcel, so a marker comes first: amount 3 writes 1 then 3,
        // and null writes only 0.
        if (amount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketUnavailableDish) return false

        if (id != other.id) return false
        if (reason != other.reason) return false
        if (name != other.name) return false
        // BigDecimal equality includes scale, so prices 5.0 and 5.00 make two dishes unequal.
        if (price != other.price) return false
        if (discountedPrice != other.discountedPrice) return false
        if (image != other.image) return false
        if (unavailableAddons != other.unavailableAddons) return false
        if (measure != other.measure) return false
        if (amount != other.amount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + reason.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (discountedPrice?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + unavailableAddons.hashCode()
        result = 31 * result + measure.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BasketUnavailableDish(id=$id, reason=$reason, name=$name, price=$price, " +
                "discountedPrice=$discountedPrice, image=$image, unavailableAddons=$unavailableAddons, " +
                "measure=$measure, amount=$amount)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketUnavailableDish> = BasketUnavailableDishCreator()
    }

    class BasketUnavailableDishCreator : Parcelable.Creator<BasketUnavailableDish> {

        /**
         * Reads values back in writeToParcel's order. valueOf throws IllegalArgumentException for
         * a reason or measure name with no matching constant. The !! after createStringArrayList
         * holds because unavailableAddons is non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): BasketUnavailableDish =
            BasketUnavailableDish(
                id = parcel.readString()!!,
                reason = BasketPlaceType.valueOf(parcel.readString()!!),
                name = parcel.readString()!!,
                price = parcel.readSerializable() as BigDecimal,
                discountedPrice = parcel.readSerializable() as BigDecimal?,
                image = parcel.readString(),
                unavailableAddons = parcel.createStringArrayList()!!,
                measure = MeasureUnit.valueOf(parcel.readString()!!),
                amount = if (parcel.readInt() == 0) null else parcel.readInt()
            )

        /**
         * Used for typed arrays of this class; every element starts as null.
         */
        override fun newArray(size: Int): Array<BasketUnavailableDish?> = arrayOfNulls(size)
    }
}
