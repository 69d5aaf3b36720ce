/*
 * A payment field carrying the card number as a raw string.
 */
package card.pay

class NumberField(
    val value: String
) : PaymentField()
