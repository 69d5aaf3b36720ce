/*
 * Authentication data for Moshi JSON, with the device id under device_id, that can also be passed
 * in an Android Parcel. Phone and code are optional, while device id and platform are required.
 */
package ru.pridanor.core.data.model.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthInfo(
    val phone: String? = null,
    @Json(name = "device_id") val deviceId: String,
    val platform: String,
    val code: String? = null
) : Parcelable {

   /**
    * Fields are written in the fixed order phone, deviceId, platform, code, and createFromParcel
    * reads them back by position in the same order, so the two methods must change together.
    */
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(phone)
      parcel.writeString(deviceId)
      parcel.writeString(platform)
      parcel.writeString(code)
   }

   override fun describeContents(): Int {
      return 0
   }

   companion object CREATOR : Parcelable.Creator<AuthInfo> {
      override fun createFromParcel(parcel: Parcel): AuthInfo {
         return AuthInfo(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
         )
      }

      override fun newArray(size: Int): Array<AuthInfo?> {
         return arrayOfNulls(size)
      }
   }
}
