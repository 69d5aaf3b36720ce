/*
 * Identifies which place a screen opens, as either a PlaceId or a NetworkId. Each carries an id,
 * an optional dish id and an add-to-favorites flag, and travels between Android components through
 * Parcel. Both variants write and read the same fields in the same order: id, dishId, then the
 * flag as an int. For that reason, writeToParcel and createFromParcel must always change together.
 */
package com.talvovan.app.screens.place

import android.os.Parcel
import android.os.Parcelable

sealed interface PlaceScreenId:Parcelable {
    val id: String
    val dishId: String?
    val addToFavorites: Boolean

    class PlaceId(
        override val id: String,
        override val dishId: String? = null,
        override val addToFavorites: Boolean = false
    ): PlaceScreenId {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(dishId)
            // The Boolean is stored as 1 or 0. Reading it back treats any nonzero value as true.
            parcel.writeInt(if (addToFavorites) 1 else 0)
        }

        /**
         * Android looks up a companion named CREATOR to rebuild the object. Fields must be read in
         * the order writeToParcel wrote them.
         */
        companion object CREATOR: Parcelable.Creator<PlaceId> {
            override fun createFromParcel(parcel: Parcel): PlaceId {
                return PlaceId(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PlaceId?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }

    /**
     * Has the same parcel layout as PlaceId. Which variant is rebuilt depends only on whose
     * CREATOR reads the parcel.
     */
    class NetworkId(
        override val id: String,
        override val dishId: String? = null,
        override val addToFavorites: Boolean = false
    ): PlaceScreenId {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(dishId)
            parcel.writeInt(if (addToFavorites) 1 else 0)
        }

        companion object CREATOR: Parcelable.Creator<NetworkId> {
            override fun createFromParcel(parcel: Parcel): NetworkId {
                return NetworkId(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NetworkId?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
