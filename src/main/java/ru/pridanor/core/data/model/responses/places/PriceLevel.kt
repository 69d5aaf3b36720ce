/*
 * Holds a price level's name, read from JSON and passed between Android components as a
 * Parcelable.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class PriceLevel(
    @Json(name = "name") val name: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class PriceLevelCreator : Parcelable.Creator<PriceLevel> {

        /**
         * Reads back the single string that writeToParcel wrote; the !! relies on name being
         * non-null when it was written.
         */
        override fun createFromParcel(parcel: Parcel) = PriceLevel(
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PriceLevel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PriceLevel> = PriceLevelCreator()

    }

}
