/*
 * Names the payment-screen analytics events, and the label adds a prefix, so PAID becomes
 * PayNewCard_OrderPaid.
 */
package app.payment7

import app.common.Labeled

enum class PayNewCardEvent(private val event: String) : Labeled.TitledItem {
    START("Appear"),
    CANCELED("Cancelled"),
    TIMEOUT("Timeout"),
    FAILED("Failed"),
    PAID("OrderPaid");

    override val label: String get() = "PayNewCard_$event"
}
