/*
 * A payment field carrying the card expiry month and year as strings.
 */
package card.pay

class ExpiryField(
    val month: String,
    val year: String
) : PaymentField()
