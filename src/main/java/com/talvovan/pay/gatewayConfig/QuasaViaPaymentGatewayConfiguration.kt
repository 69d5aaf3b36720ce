/*
 * Wraps QuasaViaPaymentParams as a gateway configuration that can be parcelled. It adds nothing of
 * its own to the parcel, so the parcelled form is exactly that of QuasaViaPaymentParams. The
 * creator rebuilds the params and wraps them in a new configuration.
 */
package com.talvovan.pay.gatewayConfig

import android.os.Parcel
import android.os.Parcelable
import com.talvovan.pay.gatewayConfig.paymentParams.QuasaViaPaymentParams
import paygateway.PaymentGatewayConfiguration

class QuasaViaPaymentGatewayConfiguration(
    override val paymentParams: QuasaViaPaymentParams
) : PaymentGatewayConfiguration<QuasaViaPaymentParams>, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the params' fields with no header, so createFromParcel must read them back
        // through QuasaViaPaymentParams.CREATOR in the same order.
        paymentParams.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuasaViaPaymentGatewayConfiguration> = GatewayConfigurationCreator()
    }

    class GatewayConfigurationCreator : Parcelable.Creator<QuasaViaPaymentGatewayConfiguration> {

        override fun createFromParcel(source: Parcel): QuasaViaPaymentGatewayConfiguration {
            return QuasaViaPaymentGatewayConfiguration(
                QuasaViaPaymentParams.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<QuasaViaPaymentGatewayConfiguration?> = arrayOfNulls(size)
    }
}
