/*
 * The null-safe checks return false for null or for any non-PaymentInfoPayment value, and
 * getPaymentType maps both card variants to ONLINE.
 */
package app.payment5

import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

fun PaymentInfo?.isNetMonet() =
    this is PaymentInfo.PaymentInfoPayment && this.paymentType == PaymentType.NETMONET

fun PaymentInfo?.isSbp() = this is PaymentInfo.PaymentInfoPayment && this.paymentType == PaymentType.SBP

@Suppress("USELESS_CAST")
fun PaymentInfo.getPaymentType() = when (this) {
    is PaymentInfo.CardPaymentInfo -> PaymentType.ONLINE
    is PaymentInfo.NewCardInfo -> PaymentType.ONLINE
    is PaymentInfo.PaymentInfoPayment -> this.paymentType
} as PaymentType
