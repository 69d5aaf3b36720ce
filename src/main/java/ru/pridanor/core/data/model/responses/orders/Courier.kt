/*
 * Holds a courier's id, name, phone and optional avatar, compares couriers by all four values, and
 * travels between Android components as a Parcel. writeToParcel and CourierCreator must agree on
 * field order: three strings, then an int flag telling whether the avatar's own parcel data
 * follows.
 */
package ru.pridanor.core.data.model.responses.orders

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * ОПИСАНИЕ:
 * Data-модель курьера в ответах orders API.
 */
@JsonClass(generateAdapter = true)
public class Courier(
    public val id: String,
    public val name: String,
    public val phone: String,
    public val avatar: ImagesResponse?,
) : Parcelable {
    public override fun describeContents(): Int = 0

    /**
     * Two couriers are equal only when all four fields match; the avatar comparison relies on
     * ImagesResponse's own equals.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Courier) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (phone != other.phone) return false
        if (avatar != other.avatar) return false

        return true
    }

    public override fun hashCode(): Int {
        // The fields are combined with a multiplier of 31 over the same four fields that equals
        // uses, and a null avatar adds 0, so equal couriers hash alike.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)

        return result
    }

    public override fun toString(): String =
        "Courier(" +
            "id=$id, " +
            "name=$name, " +
            "phone=$phone, " +
            "avatar=$avatar)"

    public override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(phone)
        // The 1 or 0 marker tells the reader whether avatar data follows; without it, a null
        // avatar and a present one could not be told apart.
        avatar?.let {
            dest.writeInt(1)
            avatar.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    public class CourierCreator : Parcelable.Creator<Courier> {
        /**
         * Reads the fields in the exact order writeToParcel wrote them; the !! assertions throw if
         * a string slot holds null.
         */
        public override fun createFromParcel(source: Parcel): Courier = Courier(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            if (source.readInt() ==
                0
            ) {
                null
            } else {
                // A non-zero flag means the avatar's fields come next, so its creator keeps
                // reading from the same Parcel.
                parcelableCreator<ImagesResponse>().createFromParcel(source)
            },
        )

        public override fun newArray(size: Int): Array<Courier?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Courier> = CourierCreator()
    }
}
