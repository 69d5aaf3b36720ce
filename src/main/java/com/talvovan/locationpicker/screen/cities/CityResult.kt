/*
 * Carries a city's id, name and coordinates as a Parcelable. writeToParcel and createFromParcel
 * must keep the same field order: id, name, latitude, then longitude.
 */
package com.talvovan.locationpicker.screen.cities

import android.os.Parcel
import android.os.Parcelable

class CityResult(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<CityResult> {

        override fun createFromParcel(parcel: Parcel): CityResult {
            // The non-null assertions rely on id and name having been written as non-null Strings
            // by writeToParcel.
            return CityResult(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<CityResult?> {
            return arrayOfNulls(size)
        }
    }
}
