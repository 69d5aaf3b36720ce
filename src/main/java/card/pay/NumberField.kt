package card.pay

/**
 * Holds the card number string as given, with no checks here.
 */
internal class NumberField(
    val value: String
) : PaymentField()
