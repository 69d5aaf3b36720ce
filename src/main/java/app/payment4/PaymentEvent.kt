/*
 * Analytics event names for the payment type screen and the card picker; each label returns the
 * stored event name string.
 */
package app.payment4

import app.common.Labeled

enum class PaymentEvent(
    private val eventName: String
) : Labeled.TitledItem {

    PAYMENT_TYPE_LOADED("CartOrderScreen_PaymentType_Loaded"),
    PAYMENT_TYPE_CLOSE("CartOrderScreen_PaymentType_Close"),
    PAYMENT_TYPE_FAILED("CartOrderScreen_PaymentType_Failed"),
    PAYMENT_TYPE_RETRY("CartOrderScreen_PaymentType_Retry"),
    PAYMENT_TYPE_CARD_REMOVED("CartOrderScreen_PaymentType_Card_Removed"),
    PAYMENT_TYPE_CHOSEN("CartOrderScreen_PaymentType_Chosen"),
    /**
     * The card picker events use a different name prefix from the payment type events above.
     */
    CARD_PICKER_APPEAR("PayMethod_Appear"),
    CARD_PICKER_CANCELLED("PayMethod_Cancelled"),
    CARD_PICKER_SELECTED("PayMethod_Selected");

    override val label: String get() = eventName
}
