/*
 * Holds a named action with an amount and an end date string. It is read from JSON and passed
 * between Android components as a Parcelable, which requires writeToParcel and ActionCreator to
 * keep the same field order: amount, end date, name.
 */
package ru.pridanor.core.data.model.responses.places

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Action(

  @Json(name = "amount")
  val amount: Float,

  @Json(name = "end_date")
  val endData: String,

  @Json(name = "name")
  val name: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun toString() = "Action(amount=$amount, endData=$endData, name=$name)"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeFloat(amount)
    parcel.writeString(endData)
    parcel.writeString(name)
  }

  companion object {

    @JvmField
    @Suppress("unused")
    val CREATOR: Parcelable.Creator<Action> = ActionCreator()
  }

  class ActionCreator : Parcelable.Creator<Action> {

    override fun createFromParcel(parcel: Parcel): Action {
      // Reads must follow the write order in writeToParcel. The non-null assertions hold because
      // both strings are non-null properties and are written as such.
      return Action(
          amount = parcel.readFloat(),
          endData = parcel.readString()!!,
          name = parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<Action?> {
      return arrayOfNulls(size)
    }
  }
}
