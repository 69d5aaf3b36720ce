/*
 * Carries a unit price, a previous unit price and the unit as three nullable strings, and lets
 * Android pass them in a Parcel. writeToParcel writes the fields in declaration order and the
 * creator reads them back in that same order, so both sides must be changed together.
 */
package ru.pridanor.core.data.model.etc

import android.os.Parcel
import android.os.Parcelable

data class BaseUnitPrice(
    val priceForUnit: String?,
    val oldPriceForUnit: String?,
    val unit: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUnitPrice> = BaseUnitPriceCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(priceForUnit)
        dest.writeString(oldPriceForUnit)
        dest.writeString(unit)
    }

    class BaseUnitPriceCreator : Parcelable.Creator<BaseUnitPrice> {
        override fun createFromParcel(parcel: Parcel): BaseUnitPrice {
            return BaseUnitPrice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BaseUnitPrice?> {
            return arrayOfNulls(size)
        }
    }
}
