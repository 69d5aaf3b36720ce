/*
 * Holds the user's chosen payment method in memory and mirrors every change into SessionStore,
 * from which it is first read at construction. Every write goes through updatePaymentInfo, so the
 * field and the stored copy always change together. A selection is a non-online PaymentType, a
 * saved card or a new card, and the last two both report PaymentType.ONLINE.
 */
package app.auth

import app.session.SessionStore
import app.payment5.PaymentInfo
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

class PaymentInfoStore(private val localRepository: SessionStore) {

    var paymentInfo: PaymentInfo? = localRepository.paymentMethod
        private set

    fun onCardsUpdated(cards: List<CreditCard>) {
        val currentPaymentInfo = paymentInfo
        if (currentPaymentInfo is PaymentInfo.CardPaymentInfo) {
            // A saved-card selection is dropped when its bindingId is missing from the refreshed
            // card list, so an empty list clears it.
            val isCardExists = cards.any { it.bindingId == currentPaymentInfo.card.bindingId }
            if (!isCardExists) {
                clearPaymentInfo()
            }
        }
    }

    fun clearPaymentInfo() {
        updatePaymentInfo(null)
    }

    fun getSelectedCardId(): String? {
        return (paymentInfo as? PaymentInfo.CardPaymentInfo)?.card?.bindingId
    }

    fun getPaymentType(): PaymentType? {
        val current = paymentInfo
        return when {
            current is PaymentInfo.PaymentInfoPayment -> current.paymentType
            current is PaymentInfo.NewCardInfo || current is PaymentInfo.CardPaymentInfo -> PaymentType.ONLINE
            else -> null
        }
    }

    fun setPaymentInfo(paymentInfo: PaymentInfo) {
        updatePaymentInfo(paymentInfo)
    }

    fun selectPayment(paymentType: PaymentType, card: CreditCard? = null) {
        if (paymentInfo is PaymentInfo.NewCardInfo) {
            clearPaymentInfo()
        }
        updatePaymentInfo(createPaymentInfo(card, paymentType))
    }

    private fun updatePaymentInfo(value: PaymentInfo?) {
        paymentInfo = value
        localRepository.paymentMethod = value
    }

    private fun createPaymentInfo(cardId: CreditCard?, paymentType: PaymentType?): PaymentInfo = when {
        // A non-ONLINE type wins even when a card is passed; ONLINE with a card gives
        // CardPaymentInfo, and ONLINE without one gives NewCardInfo.
        paymentType != null && paymentType != PaymentType.ONLINE -> PaymentInfo.PaymentInfoPayment(paymentType)
        cardId != null -> PaymentInfo.CardPaymentInfo(cardId)
        paymentType == PaymentType.ONLINE -> PaymentInfo.NewCardInfo
        else -> PaymentInfo.NewCardInfo
    }
}
