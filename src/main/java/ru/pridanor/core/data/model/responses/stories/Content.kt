/*
 * Holds a story content item, a PlaceActionType plus an optional key, which can be read from JSON
 * and passed through a Parcel by hand-written parceling.
 */
package ru.pridanor.core.data.model.responses.stories

import android.os.Parcel
import android.os.Parcelable
import app.json2.PlaceActionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    @Json(name = "type")
    val type: PlaceActionType,
    @Json(name = "key")
    val key: String?,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes type by its enum name and then key; ContentCreator must read them back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(key)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content> = ContentCreator()
    }

    class ContentCreator : Parcelable.Creator<Content> {
        /**
         * Restores the fields in write order; valueOf throws if the stored name matches no
         * PlaceActionType constant.
         */
        override fun createFromParcel(parcel: Parcel): Content =
            Content(
                type = PlaceActionType.valueOf(parcel.readString()!!),
                key = parcel.readString(),
            )

        override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
    }
}
