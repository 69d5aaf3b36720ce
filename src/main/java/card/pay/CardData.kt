/*
 * Holds raw card entry fields as strings: number, expiry month and year, and CVN.
 */
package card.pay

open class CardData(val cardNumber: String,
               val expirationMonth: String,
               val expirationYear: String,
               val cvn: String)
