/*
 * Contract for building payment choices from saved cards and permitted payment types, delivered
 * asynchronously as RxJava Singles. It yields either one PaymentInfo, which can prefer a new card,
 * or the full list.
 */
package app.payment

import app.payment5.PaymentInfo
import io.reactivex.Single
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

interface PaymentInfoSource {
    fun getPaymentInfo(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>,
        isGetNewCardByDefault: Boolean = false,
    ): Single<PaymentInfo>

    fun getPaymentInfoList(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>,
    ): Single<List<PaymentInfo>>
}
