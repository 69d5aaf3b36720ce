/*
 * Holds a place tag's name and an optional color string, read from JSON through Moshi and passed
 * between Android components as a Parcelable.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class PlaceInfoTag(
    @Json(name = "name")
    val name: String,
    @Json(name = "color")
    val color: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PlaceInfoTag> {
        /**
         * Only name is asserted non-null. color may come back null, because writeString accepts
         * null.
         */
        override fun createFromParcel(parcel: Parcel): PlaceInfoTag = PlaceInfoTag(
            name = parcel.readString()!!,
            color = parcel.readString()
        )

        override fun newArray(size: Int): Array<PlaceInfoTag?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The order must match createFromParcel: name first, then color.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(color)
    }
}
