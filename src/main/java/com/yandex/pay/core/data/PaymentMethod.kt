/*
 * Describes one payment method the merchant accepts and converts it into card.pay's
 * PaymentMethodParams. Each auth type, the kind and each card network go through their own
 * toXplat, while the gateway strings pass through unchanged.
 */
package com.yandex.pay.core.data

import android.os.Parcelable
import app.pay.CardNetwork
import app.pay.PaymentAuthType
import app.pay.PaymentMethodKind
import card.pay.PaymentMethodParams
import kotlinx.parcelize.Parcelize

/** A way the merchant accepts payment: card networks and auth methods through a gateway. */
@Parcelize
data class PaymentMethod(
    val allowedAuthMethods: List<PaymentAuthType>,
    val type: PaymentMethodKind,
    val gateway: String,
    val allowedCardNetworks: List<CardNetwork>,
    val gatewayMerchantId: String,
) : Parcelable {
    /**
     * map keeps list order. The arguments are positional, so their order must match
     * PaymentMethodParams's constructor.
     */
    fun toXplat(): PaymentMethodParams = PaymentMethodParams(
        allowedAuthMethods.map { it.toXplat() },
        type.toXplat(),
        gateway,
        allowedCardNetworks.map { it.toXplat() },
        gatewayMerchantId
    )
}
