/*
 * Lists the ten card networks a payment method can report.
 */
package card.pay

enum class CardNetwork {
    amex,
    discover,
    jcb,
    masterCard,
    visa,
    mir,
    unionPay,
    uzCard,
    maestro,
    visaElectron
}
