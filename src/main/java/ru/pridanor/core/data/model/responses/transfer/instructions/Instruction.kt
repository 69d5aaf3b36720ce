/*
 * Instruction is a tree node that can be read from JSON and passed as a Parcelable, with nested
 * Instructions in children and an optional price. writeToParcel writes the fields in a fixed
 * order, and InstructionParcelCreator reads them back in exactly that order. Any field added or
 * reordered must change in both places. Children are written and read recursively, so a whole
 * subtree goes through one parcel.
 */
package ru.pridanor.core.data.model.responses.transfer.instructions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import navigation2.MenuSection
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
public data class Instruction(
  @Json(name = "id")
  val id: String,
  @Json(name = "key")
  val key: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "description")
  val description: String,
  @Json(name = "courier_description")
  val courierDescription: String,
  @Json(name = "additional_info")
  val additionalInfo: String,
  @Json(name = "visible")
  val visible: MenuSection,
  @Json(name = "children")
  val children: List<Instruction>?,
  @Json(name = "price")
  val price: BigDecimal?
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(key)
    dest.writeString(name)
    dest.writeString(description)
    dest.writeString(courierDescription)
    dest.writeString(additionalInfo)
    // The enum is stored by its constant name; on read, valueOf throws if that name no longer
    // matches a constant.
    dest.writeString(visible.name)
    // A flag marks whether children is null: 0 means null, 1 is followed by the count and each
    // child in turn. For example, two children give 1, 2, then the first child's fields, then the
    // second's.
    if (children == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(children.size)
        for (instruction in children) {
            instruction.writeToParcel(dest, flags)
        }
    }
    // BigDecimal is Serializable, so a null price goes through this call as well.
    dest.writeSerializable(price)

  }

    class InstructionParcelCreator : Parcelable.Creator<Instruction> {
        override fun createFromParcel(parcel: Parcel): Instruction {
            // Each !! throws if the parcel holds a null where a required string is expected.
            val id = parcel.readString()!!
            val key = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val courierDescription = parcel.readString()!!
            val additionalInfo = parcel.readString()!!
            val visible = MenuSection.valueOf(parcel.readString()!!)
            val hasChildren = parcel.readInt()
            val children: MutableList<Instruction>?
            if (hasChildren == 0) children = null else {
                val childrenSize = parcel.readInt()
                children = kotlin.collections.ArrayList(childrenSize)
                repeat(childrenSize) {
                    // Each child is read through CREATOR, which recurses into the same reading
                    // order for its own subtree.
                    children.add(Instruction.CREATOR.createFromParcel(parcel))
                }
            }
            val price = parcel.readSerializable() as BigDecimal?
            return Instruction(
                id,
                key,
                name,
                description,
                courierDescription,
                additionalInfo,
                visible,
                children,
                price
            )
        }

        override fun newArray(size: Int): Array<Instruction?> {
            return arrayOfNulls(size)
        }

    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Instruction> = InstructionParcelCreator()
    }
}
