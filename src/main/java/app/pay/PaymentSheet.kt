/*
 * Holds a checkout's order, currency, country and payment methods, and can travel through a
 * Parcel. toXplat converts every part into the xplat sheet.
 */
package app.pay

import android.os.Parcelable
import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.PaymentMethod
import kotlinx.parcelize.Parcelize
import xplat.PaymentSheetXplat

/**
 * Parcelize generates the Parcel code from the constructor properties, so each property type must
 * be one that Parcelize supports.
 */
@Parcelize
class PaymentSheet(
    private val order: Order,
    private val currencyCode: Currency2,
    private val countryCode: Country,
    private val paymentMethods: List<PaymentMethod>
) : Parcelable {
    /**
     * Payment methods are converted in list order into a new mutable list for the xplat
     * constructor.
     */
    fun toXplat(): PaymentSheetXplat {
        return PaymentSheetXplat(
            order.toXplat(),
            currencyCode.toXplat(),
            countryCode.toXplat(),
            paymentMethods.map(PaymentMethod::toXplat).toMutableList()
        )
    }
}
