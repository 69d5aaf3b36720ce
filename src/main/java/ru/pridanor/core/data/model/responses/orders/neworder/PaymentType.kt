package ru.pridanor.core.data.model.responses.orders.neworder

import android.os.Parcel
import android.os.Parcelable
import lm.ApiName
import lm.AdapterGenerator

@AdapterGenerator(generateAdapter = false)
enum class PaymentType : Parcelable {
    /**
     * The ApiName strings are the JSON values, while the parcel stores the Kotlin constant name
     * instead.
     */
    @ApiName(name = "card-online")
    ONLINE,

    @ApiName(name = "cash")
    CASH,

    @ApiName(name = "android-pay")
    ANDROID_PAY,

    @ApiName(name = "samsung-pay")
    SAMSUNG_PAY,

    @ApiName(name = "apple-pay")
    APPLE_PAY,

    @ApiName(name = "card")
    CARD,

    @ApiName(name = "b2b_account")
    B2B_ACCOUNT,

    @ApiName(name = "sbp")
    SBP,

    @ApiName(name = "parts")
    PARTS,

    @ApiName(name = "netmonet")
    NETMONET,

    UNKNOWN;

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) = with(parcel) {
        writeString(name)
    }

    class PaymentTypeCreator : Parcelable.Creator<PaymentType> {
        override fun createFromParcel(parcel: Parcel): PaymentType = with(parcel) {
            // Renaming a constant breaks reading a parcel written under the old name. valueOf
            // throws on an unknown name, and !! throws on a null string.
            valueOf(readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentType> = PaymentTypeCreator()
    }
}
