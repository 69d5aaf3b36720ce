/*
 * Lists payment methods, each with its JSON string given by @Json, and writes them to a Parcel by
 * Kotlin constant name instead. Moshi maps JSON strings to constants through these annotations,
 * while parceling uses name and valueOf. Renaming a constant therefore changes what a Parcel
 * holds, but not what the JSON uses.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PaymentType : Parcelable {
    /**
     * The Json strings are the JSON values, while the parcel stores the Kotlin constant name
     * instead.
     */
    @Json(name = "card-online")
    ONLINE,

    @Json(name = "cash")
    CASH,

    @Json(name = "android-pay")
    ANDROID_PAY,

    @Json(name = "samsung-pay")
    SAMSUNG_PAY,

    @Json(name = "apple-pay")
    APPLE_PAY,

    @Json(name = "card")
    CARD,

    @Json(name = "b2b_account")
    B2B_ACCOUNT,

    @Json(name = "sbp")
    SBP,

    @Json(name = "parts")
    PARTS,

    @Json(name = "netmonet")
    NETMONET,

    UNKNOWN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) = with(parcel) {
        // ONLINE, for example, is written as "ONLINE", not as "card-online".
        writeString(name)
    }

    class PaymentTypeCreator : Parcelable.Creator<PaymentType> {
        override fun createFromParcel(parcel: Parcel): PaymentType = with(parcel) {
            // valueOf throws IllegalArgumentException for a string that is not a constant name,
            // and !! throws if the stored string is null.
            valueOf(readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentType> = PaymentTypeCreator()
    }
}
