/*
 * Carries a merchant public id and parcels it as one string, read back by its creator.
 */
package com.talvovan.pay.gatewayConfig.paymentParams

import android.os.Parcel
import android.os.Parcelable

data class QuasaViaPaymentParams(
    val merchantPublicId: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(merchantPublicId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuasaViaPaymentParams> = PaymentParamsCreator()
    }

    class PaymentParamsCreator : Parcelable.Creator<QuasaViaPaymentParams> {

        override fun createFromParcel(source: Parcel): QuasaViaPaymentParams {
            // The !! throws when the string read here is null; writeToParcel always writes the
            // non-null merchantPublicId.
            return QuasaViaPaymentParams(source.readString()!!)
        }

        override fun newArray(size: Int): Array<QuasaViaPaymentParams?> = arrayOfNulls(size)
    }
}
