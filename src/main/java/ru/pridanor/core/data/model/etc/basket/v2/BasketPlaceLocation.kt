/*
 * Holds a latitude and longitude pair that is parceled either on its own or inline inside
 * BasketMainPlace, and can be turned into an android.location.Location. Both the writer and the
 * creator handle latitude first, then longitude.
 */
package ru.pridanor.core.data.model.etc.basket.v2

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

class BasketPlaceLocation(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    /**
     * Builds a new Location on each call and copies only the two coordinates into it; every other
     * Location field keeps its default.
     */
    fun toLocation(): Location {
        val location = Location("")
        location.latitude = this.latitude
        location.longitude = this.longitude
        return location
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketPlaceLocation) return false

        // Double.compareTo is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches how Double.hashCode treats those values.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "BasketPlaceLocation(latitude=$latitude, longitude=$longitude)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketPlaceLocation> = BasketPlaceLocationCreator()
    }

    class BasketPlaceLocationCreator : Parcelable.Creator<BasketPlaceLocation> {

        override fun createFromParcel(parcel: Parcel): BasketPlaceLocation =
            BasketPlaceLocation(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )

        override fun newArray(size: Int): Array<BasketPlaceLocation?> = arrayOfNulls(size)
    }
}
