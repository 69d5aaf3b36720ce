/*
 * List passed to the AllowListFilter in PaymentTypeAnalytics; it holds only CARD_PICKER_SELECTED.
 */
package app.payment4

val selectedEvents = listOf(
    PaymentEvent.CARD_PICKER_SELECTED
)
