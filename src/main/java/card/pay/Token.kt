/*
 * Wraps one string value as a PaymentField subtype.
 */
package card.pay

class Token(val value: String) : PaymentField()
