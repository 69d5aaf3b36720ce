/*
 * Carries a profile's name, email, optional avatar and phone across Android Parcels, writing and
 * reading the four strings in the same fixed order.
 */
package com.talvovan.app.screens.profile.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileUserModel(
    val name: String,
    val email: String,
    private val avatar: String?,
    private val phone: String
) : Parcelable {

    val emailAddress get() = email

    val displayName get() = name

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileUserModel> = object : Parcelable.Creator<ProfileUserModel> {
            // Reads must follow writeToParcel's order exactly; a null read for name, email or
            // phone throws at the !! instead of producing a model.
            override fun createFromParcel(parcel: Parcel) = ProfileUserModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<ProfileUserModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(email)
            writeString(avatar)
            writeString(phone)
        }
    }
}
