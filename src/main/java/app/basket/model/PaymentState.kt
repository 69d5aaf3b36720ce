package app.basket.model

import androidx.annotation.DrawableRes

/**
 * What the payment chip shows: a card (icon and masked number) or a text label; the chip offers a
 * choice only when showSelectButton is set.
 */
sealed class PaymentState {
    abstract val showSelectButton: Boolean

    val isExpanded: Boolean get() = showSelectButton

    data class CardPayment(
        val cardNumberText: String? = null,
        @DrawableRes val cardTypeIconRes: Int,
        override val showSelectButton: Boolean
    ) : PaymentState() {
        val iconRes: Int get() = cardTypeIconRes
        val cardNumber: String? get() = cardNumberText
    }

    data class WalletPayment(
        val checked: Boolean,
        val walletTypeText: String,
        override val showSelectButton: Boolean
    ) : PaymentState() {
        val text: String get() = walletTypeText
    }
}
