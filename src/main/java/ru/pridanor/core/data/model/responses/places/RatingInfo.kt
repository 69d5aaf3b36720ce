/*
 * Holds a rating's display value, its approximate and exact counts, and its style, read from JSON
 * and carried across Android components as a Parcelable.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import android.os.Parcelable
import app.rating.RatingStyle
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class RatingInfo(
    @Json(name = "value") val value: String?,
    @Json(name = "approx_ratings_count") val approxRatingsCount: String,
    @Json(name = "exact_ratings_count") val exactRatingsCount: String,
    @Json(name = "style") val style: RatingStyle,
) : Parcelable {

    class RatingInfoCreator : Parcelable.Creator<RatingInfo> {
        /**
         * Fields must be read in the order that writeToParcel wrote them; only value is read
         * without !!, since it is the one nullable field.
         */
        override fun createFromParcel(parcel: Parcel) =
            RatingInfo(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                RatingStyle.valueOf(parcel.readString()!!),
            )

        override fun newArray(size: Int): Array<RatingInfo?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(approxRatingsCount)
        parcel.writeString(exactRatingsCount)
        // The enum is stored by its name, so renaming a RatingStyle constant breaks reading of
        // parcels written with the old name, because valueOf throws on an unknown name.
        parcel.writeString(style.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingInfo> = RatingInfoCreator()
    }
}
