/*
 * Coordinate pair made parcelable by hand: the Parcel constructor reads two doubles in the same
 * order that writeToParcel writes them, and lat and lon are read-only aliases.
 */
package com.talvovan.genericmap.model

import android.os.Parcel
import android.os.Parcelable

data class UserLocation(
    val latitude: Double,
    val longitude: Double
) : Parcelable {
    val lat: Double get() = latitude
    val lon: Double get() = longitude

    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Latitude is written first because the Parcel constructor reads it first; swapping the
        // two writes would swap the coordinates on a round trip.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserLocation> {
        override fun createFromParcel(parcel: Parcel): UserLocation {
            return UserLocation(parcel)
        }

        override fun newArray(size: Int): Array<UserLocation?> {
            return arrayOfNulls(size)
        }
    }
}
