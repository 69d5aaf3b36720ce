/*
 * A sealed, serializable payment choice: a saved card, a new card still to be entered, or another
 * payment type. Each subtype carries a fixed SerialName that identifies it in serialized data, so
 * renaming one would break decoding of data written under the old name.
 */
package app.payment5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

@Serializable
@SerialName("ru.pridanor.core.data.model.dto.PaymentInfo")
sealed class PaymentInfo {

    @Serializable
    @SerialName("ru.pridanor.core.data.model.dto.PaymentInfo.Card")
    data class CardPaymentInfo(val card: CreditCard) : PaymentInfo() {
        /**
         * Prints as Card(...) instead of the data class name.
         */
        override fun toString(): String = "Card(card=$card)"
    }

    @Serializable
    @SerialName("ru.pridanor.core.data.model.dto.PaymentInfo.NewCard")
    object NewCardInfo : PaymentInfo()

    @Serializable
    @SerialName("ru.pridanor.core.data.model.dto.PaymentInfo.Payment")
    data class PaymentInfoPayment(val paymentType: PaymentType) : PaymentInfo() {
        override fun toString(): String = "Payment(paymentType=$paymentType)"
    }
}
