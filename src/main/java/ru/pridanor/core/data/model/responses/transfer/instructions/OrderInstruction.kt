/*
 * OrderInstruction is a flat record read from JSON and passed as a Parcelable: four strings and a
 * MenuSection, with no children or price. writeToParcel writes id, key, name, description, then
 * the enum's constant name. The creator reads them back in exactly that order, so any change must
 * be made in both places.
 */
package ru.pridanor.core.data.model.responses.transfer.instructions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import navigation2.MenuSection

@JsonClass(generateAdapter = true)
public data class OrderInstruction(
  @Json(name = "id")
  val id: String,
  @Json(name = "key")
  val key: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "description")
  val description: String,
  @Json(name = "visible")
  val visible: MenuSection
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(id)
      dest.writeString(key)
      dest.writeString(name)
      dest.writeString(description)
      // The enum travels as its constant name, and valueOf on read throws if no constant has that
      // name.
      dest.writeString(visible.name)

  }

    class OrderInstructionParcelCreator : Parcelable.Creator<OrderInstruction> {
        override fun createFromParcel(parcel: Parcel): OrderInstruction {
            // The reads are positional, so their order must match both writeToParcel and the
            // constructor's parameters. Each !! throws on a null string.
            return OrderInstruction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                MenuSection.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<OrderInstruction?> {
            return arrayOfNulls(size)
        }

    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OrderInstruction> = OrderInstructionParcelCreator()
    }
}
