/*
 * A time slot with display text and a key, read from JSON and passed between Android components as
 * a Parcel.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeSlot(
    @Json(name = "display_name")
    val time: String,
    @Json(name = "key")
    val key: String
): Parcelable {

    /**
     * True only for the exact lowercase key "asap".
     */
    val isAsap: Boolean
        get() = key == "asap"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSlot> = ParcelCreator()
    }

    override fun describeContents() = 0

    /**
     * The write order must match the reads in createFromParcel: time first, then key.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(time)
        parcel.writeString(key)
    }

    class ParcelCreator : Parcelable.Creator<TimeSlot> {
        /**
         * readString()!! throws if the parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            val temp = parcel.run {
                TimeSlot(
                        time = readString()!!,
                        key = readString()!!
                )
            }
            return temp
        }

        override fun newArray(size: Int): Array<TimeSlot?> = arrayOfNulls(size)
    }
}
