/*
 * Holds a latitude and longitude pair as doubles and makes it Parcelable. The writer puts latitude
 * first and then longitude, and LocationCreator reads two doubles back in that order, so swapping
 * either side would silently exchange the coordinates.
 */
package ru.pridanor.core.data.model.etc

import android.os.Parcel
import android.os.Parcelable

data class Location(val latitude: Double, val longitude: Double) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = LocationCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    class LocationCreator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
