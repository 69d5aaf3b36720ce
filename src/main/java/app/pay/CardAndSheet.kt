/*
 * Pairs a card identifier with the payment sheet it goes with.
 */
package app.pay

import com.yandex.pay.core.data.CardID

class CardAndSheet(val cardId: CardID, val paymentSheet: PaymentSheet)
