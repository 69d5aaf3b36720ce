package com.yandex.pay.core.data

import android.os.Parcelable
import app.pay.CardNetwork
import app.pay.PaymentMethodKind
import card.pay.PaymentResult
import kotlinx.parcelize.Parcelize

/** How the order was paid: the card's kind, last digits and network. */
@Parcelize
data class PaymentMethodInfo(
    val type: PaymentMethodKind,
    val cardLast4: String?,
    val cardNetwork: CardNetwork?,
) : Parcelable

/** A paid checkout: the payment token for the merchant's gateway and the order it pays. */
@Parcelize
data class PaymentCheckoutResult(
    val paymentToken: String,
    val orderId: String?,
    val paymentMethodInfo: PaymentMethodInfo,
    val participantCustomerId: String?,
) : Parcelable {
    companion object {
        fun fromXplat(result: PaymentResult) = PaymentCheckoutResult(
            result.paymentToken,
            result.orderId,
            PaymentMethodInfo(
                PaymentMethodKind.fromXplat(result.paymentMethodType),
                result.paymentMethodCardLastDigits,
                result.paymentCardNetwork?.let(CardNetwork::fromXplat)
            ),
            null
        )
    }
}
