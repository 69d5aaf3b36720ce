/*
 * The payment choice for a tip: either a card payment that carries the amount and payment details,
 * or the NoPayment singleton.
 */
package app.tip

import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

sealed class TipPaymentMethod {

    /**
     * Only tip and paymentType are required; the card, gateway and service id may be null.
     */
    class CardPayment(
        val tip: BigDecimal,
        val card: CreditCard?,
        val paymentType: PaymentType,
        val paymentGateway: String?,
        val samsungPayServiceId: String?
    ) : TipPaymentMethod()

    object NoPayment : TipPaymentMethod()
}
