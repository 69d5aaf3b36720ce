/*
 * Payment method kinds. CARD is the only value so far.
 */
package card.pay

enum class PaymentMethodType {
    CARD
}
