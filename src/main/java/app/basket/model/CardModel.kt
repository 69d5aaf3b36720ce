package app.basket.model

import androidx.annotation.DrawableRes

enum class CardModelType {
    CARD
}

/**
 * A selector row of the basket (for now the payment type): its icon, header and chosen payment.
 */
data class CardModel(
    val type: CardModelType,
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: PaymentState
) {
    val kind: CardModelType get() = type
    val header: String get() = title
    val payment: PaymentState get() = description
}
