/*
 * Describes a place category by id, name and slug, all non-null strings. Moshi reads it from JSON,
 * and as a Parcelable it can be passed between Android components.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class PlaceCategory(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "slug")
    val slug: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PlaceCategory> {
        /**
         * Reads the strings back in the order writeToParcel writes them, and a null slot makes !!
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): PlaceCategory = PlaceCategory(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            slug = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<PlaceCategory?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    /**
     * Changing this order without also changing createFromParcel would swap fields on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(slug)
    }
}
