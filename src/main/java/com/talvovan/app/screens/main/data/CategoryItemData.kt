/*
 * Holds one category entry and makes it Parcelable so it can travel in a Bundle or Intent.
 * writeToParcel writes the fields in a fixed order and createFromParcel reads them back in that
 * same order, with both enums passed as their names.
 */
package com.talvovan.app.screens.main.data

import android.os.Parcel
import android.os.Parcelable
import app.mainmenu.Orientation
import app.status.Visibility
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

data class CategoryItemData(
    val id: String,
    val name: String,
    val description: String,
    val image: ImagesResponse?,
    val bgColor: String?,
    val state: Visibility,
    val position: Orientation,
    val deepLinkPath: ScreenDeepLinkResponse?,
    val sort: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CategoryItemData> {
        override fun createFromParcel(parcel: Parcel): CategoryItemData {
            // Reads must match the write order exactly. The !! calls throw if id, name,
            // description, state or position come back null, and valueOf throws
            // IllegalArgumentException for a name that no constant has.
            return CategoryItemData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(CategoryItemData::class.java.classLoader),
                parcel.readString(),
                Visibility.valueOf(parcel.readString()!!),
                Orientation.valueOf(parcel.readString()!!),
                parcel.readParcelable(CategoryItemData::class.java.classLoader),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CategoryItemData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeParcelable(image, flags)
        parcel.writeString(bgColor)
        // Enums are stored by name, so renaming a constant stops older parcels from being read
        // back.
        parcel.writeString(state.name)
        parcel.writeString(position.name)
        parcel.writeParcelable(deepLinkPath, flags)
        parcel.writeInt(sort)
    }
}
