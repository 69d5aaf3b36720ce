/*
 * Holds the emoji, title and description of a place banner as non-null strings. Moshi reads it
 * from JSON, and as a Parcelable it can be passed between Android components. The parcel is read
 * back in the same order writeToParcel writes it.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class PlaceBanner(
    @Json(name = "emoji")
    val emoji: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String,
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PlaceBanner> {
        /**
         * Each !! throws if the parcel held a null string in that slot, and the order must stay
         * emoji, title, description.
         */
        override fun createFromParcel(parcel: Parcel): PlaceBanner = PlaceBanner(
            emoji = parcel.readString()!!,
            title = parcel.readString()!!,
            description = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PlaceBanner?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emoji)
        parcel.writeString(title)
        parcel.writeString(description)
    }
}
