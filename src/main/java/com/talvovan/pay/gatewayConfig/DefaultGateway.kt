/*
 * Exposes one shared gateway configuration that can cross a Parcel. Writing stores a single int,
 * and the creator reads that int back and returns the same object, so no fields travel.
 */
package com.talvovan.pay.gatewayConfig

import android.os.Parcel
import android.os.Parcelable
import paygateway.PaymentGatewayConfiguration

object DefaultGateway : PaymentGatewayConfiguration<Any>, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DefaultGateway> = DefaultGatewayCreator()

    class DefaultGatewayCreator : Parcelable.Creator<DefaultGateway> {

        override fun createFromParcel(source: Parcel): DefaultGateway {
            // Reading the int keeps the parcel position in step with what writeToParcel wrote.
            source.readInt()
            return DefaultGateway
        }

        override fun newArray(size: Int): Array<DefaultGateway?> = arrayOfNulls(size)
    }
}
