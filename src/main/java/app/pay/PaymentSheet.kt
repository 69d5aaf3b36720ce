package app.pay

import com.yandex.pay.core.data.Order
import com.yandex.pay.core.data.PaymentMethod
import xplat.PaymentSheetXplat

class PaymentSheet(
    private val order: Order,
    private val currencyCode: Currency2,
    private val countryCode: Country,
    private val paymentMethods: List<PaymentMethod>
) {
    fun toXplat(): PaymentSheetXplat {
        return PaymentSheetXplat(
            order.c(),
            currencyCode.toXplat(),
            countryCode.toXplat(),
            paymentMethods.map(PaymentMethod::a).toMutableList()
        )
    }
}
