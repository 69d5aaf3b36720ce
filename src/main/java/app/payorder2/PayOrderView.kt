/*
 * Moxy view contract for the order payment screen, receiving price state, progress, bonus, payment
 * options and the selected payment from PayOrderPresenter. Under AddToEndSingleStrategy, the
 * latest call of each command is kept and replayed when the view reattaches.
 */
package app.payorder2

import com.talvovan.app.screens.payorder.PayOrderPresenter
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import java.math.BigDecimal

@StateStrategyType(AddToEndSingleStrategy::class)
interface PayOrderView : MvpView {
    fun showState(state: PayOrderPresenter.ButtonState, price: BigDecimal)

    fun setTitle(title: Int)

    fun showProgress(show: Boolean)

    /**
     * Runs once and is not replayed on reattach, unlike the other commands.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBonusAmount(amount: Int?)

    fun showPaymentOptions(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<@JvmWildcard PaymentType>,
        orderPrice: BigDecimal,
        deliveryPrice: BigDecimal,
        finalPrice: BigDecimal,
        discount: BigDecimal,
        orderType: OrderType,
        orderDeliveryFreePrice: BigDecimal,
        isCourier: Boolean,
        showPayWarningAnyway: Boolean,
    )

    fun showSelectedPayment(selectedPaymentType: PaymentType, selectedCard: String?)
}
