/*
 * Holds one subcategory's id, name and dishes, readable from JSON and passable between Android
 * components as a Parcelable. Writing and reading the parcel must keep the same field order.
 */
package ru.pridanor.core.data.model.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
public data class Subcategory(
    val id: String,
    val name: String,
    @Json(name = "services")
    val dishes: List<Dish>,
) : Parcelable {
    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    public override fun describeContents() : Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // Count first, then each dish written in place without a null marker
        dest.writeInt(dishes.size)
        for (dish in dishes) {
            dish.writeToParcel(dest, flags)
        }
    }

    public companion object {
        private class SubcategoryCreator : Parcelable.Creator<Subcategory> {
            /**
             * Reads in the order writeToParcel wrote: id, name, count, then that many dishes. A
             * null string throws NullPointerException through !!.
             */
            override fun createFromParcel(parcel: Parcel) = Subcategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<Dish>(count).apply {
                        repeat(count) { add(Dish.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<Subcategory>(size)
        }

        @JvmField
        public val CREATOR: Parcelable.Creator<Subcategory> = SubcategoryCreator()
    }
}
