package card.pay

import java.util.Locale

/**
 * Matches case-insensitively, so "card" or "Card" give CARD, and any other text gives null.
 */
public fun parseType(value: String): PaymentMethodType? {
    return when (value.uppercase(Locale.getDefault())) {
        "CARD" -> PaymentMethodType.CARD
        else -> null
    }
}

/**
 * Inverse of parseType.
 */
public fun PaymentMethodType.toRawString(): String {
    return when (this) {
        PaymentMethodType.CARD -> "CARD"
    }
}
