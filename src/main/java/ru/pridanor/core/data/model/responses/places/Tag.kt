/*
 * Describes a tag with a required name and slug and an optional id, icon, type and color. Moshi
 * maps it from JSON, and it is passed between Android components as a Parcelable. writeToParcel
 * and CREATOR must keep the same field order, because a Parcel is read back by position.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class Tag(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String,
    @Json(name = "slug") val slug: String,
    @Json(name = "icon_android") val icon: ImagesResponse?,
    @Json(name = "type") val type: String?,
    @Json(name = "color") val color: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(slug)
        // A leading 0/1 marks whether the optional icon follows
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        parcel.writeString(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            // Fields are read in the order writeToParcel wrote them, and name and slug use !!
            // because they were written non-null. The icon flag read here decides whether
            // ImagesResponse data comes next.
            override fun createFromParcel(parcel: Parcel): Tag = Tag(
                id = parcel.readString(),
                name = parcel.readString()!!,
                slug = parcel.readString()!!,
                icon = if (parcel.readInt() == 0) null else parcelableCreator<ImagesResponse>().createFromParcel(parcel),
                type = parcel.readString(),
                color = parcel.readString(),
            )
            override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
        }
    }
}
