package app.payment6

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponseBody

/**
 * Moxy keeps only the latest call of each command and replays it when the view reattaches.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface PaymentView : MvpView {
    fun showPaymentUrl(url: String)
    fun openPaymentPage(url: String, paymentRequest: PaymentResponseBody?)
}
