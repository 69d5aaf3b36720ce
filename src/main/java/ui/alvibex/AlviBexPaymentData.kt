/*
 * Pairs a PaymentInfo with a flag saying whether it is selected.
 */
package ui.alvibex

import app.payment5.PaymentInfo

data class AlviBexPaymentData(
    val paymentInfo: PaymentInfo,
    val isSelected: Boolean
)
