/*
 * Carries a dish's place id, optional parent id, name, two locations and courier delivery flag
 * between Android components as a Parcelable. writeToParcel and
 * DishPlaceInfoCreator.createFromParcel must handle fields in the same order and with matching
 * types, or reads shift.
 */
package com.talvovan.app.screens.product

import android.os.Parcel
import android.os.Parcelable
import ru.pridanor.core.data.model.etc.Location

data class DishPlaceInfo(
    val placeId: String,
    val parentId: String?,
    val placeName: String,
    val placeLocation: Location,
    val location: Location,
    val isCourierDelivery: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeString(parentId)
        parcel.writeString(placeName)
        parcel.writeParcelable(placeLocation, flags)
        parcel.writeParcelable(location, flags)
        // Stored as 1 or 0 and read back as any non-zero value meaning true.
        parcel.writeInt(if (isCourierDelivery) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DishPlaceInfo> = DishPlaceInfoCreator()
    }

    class DishPlaceInfoCreator : Parcelable.Creator<DishPlaceInfo> {
        override fun createFromParcel(parcel: Parcel): DishPlaceInfo {
            // parentId is the only field allowed to be null; the other reads assert non-null and
            // throw if missing.
            return DishPlaceInfo(
                placeId = parcel.readString()!!,
                parentId = parcel.readString(),
                placeName = parcel.readString()!!,
                placeLocation = parcel.readParcelable(DishPlaceInfo::class.java.classLoader)!!,
                location = parcel.readParcelable(DishPlaceInfo::class.java.classLoader)!!,
                isCourierDelivery = parcel.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<DishPlaceInfo?> {
            return arrayOfNulls(i)
        }
    }
}
