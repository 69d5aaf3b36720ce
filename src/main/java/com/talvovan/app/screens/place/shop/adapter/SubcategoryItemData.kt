/*
 * Makes a subcategory tree node parcelable by hand so it can be passed between screens.
 * writeToParcel writes id, name and image, then a 0 or 1 flag for whether the child list exists,
 * then its size and each child through the same method. The creator reads the values back in
 * exactly that order, so the two sides must always be changed together.
 */
package com.talvovan.app.screens.place.shop.adapter

import android.os.Parcel
import android.os.Parcelable

data class SubcategoryItemData(
    val id: String,
    val name: String,
    val image: String?,
    val subcategories: List<SubcategoryItemData>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(image)
        //subcategories
        if (subcategories == null) {
            // A null list writes only the 0 flag. An empty list writes the flag 1 and a size of 0,
            // so it reads back as an empty list, not as null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subcategories.size)
            subcategories?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubcategoryItemData> = SubcategoryItemCreator()
    }

    class SubcategoryItemCreator : Parcelable.Creator<SubcategoryItemData> {
        /**
         * id and name are read with !!, so a parcel holding null for either throws
         * NullPointerException. For example, a node with two leaf children writes three strings, 1
         * and 2, then three strings and a 0 flag for each child.
         */
        override fun createFromParcel(parcel: Parcel) = SubcategoryItemData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            //subcategories
            if (parcel.readInt() == 0) { null } else {
                val size = parcel.readInt()
                val list = ArrayList<SubcategoryItemData>(size)
                for (i in 0 until size) {
                    list.add(SubcategoryItemData.CREATOR.createFromParcel(parcel))
                }
                list
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<SubcategoryItemData>(size)
    }
}
