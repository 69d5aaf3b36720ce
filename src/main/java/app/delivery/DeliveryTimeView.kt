/*
 * Moxy view contract for the delivery-time and order screens. The interface-level
 * AddToEndSingleStrategy keeps only the latest call of each method in the view state and replays
 * it when a view reattaches.
 */
package app.delivery

import app.transfer.VisibilityState
import java.math.BigDecimal
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

@StateStrategyType(AddToEndSingleStrategy::class)
interface DeliveryTimeView : MvpView {

    fun showTimeSlot(
        groupName: String?,
        time: TimeSlot?
    )

    fun showDeliveryDetails(
        currentSelectedTime: TimeSlot?,
        currentSelectedTimeGroupName: String?,
        orderPrice: BigDecimal,
        finalPrice: BigDecimal,
        orderDeliveryPrice: BigDecimal,
        orderDeliveryFreePrice: BigDecimal,
        orderDiscount: BigDecimal,
        deliveryAlwaysPaid: Boolean,
        deliveryTo: Delivery?,
        deliveryComment: String
    )

    /**
     * Like showDeliveryDetails, but orderDiscount comes before orderDeliveryFreePrice here, the
     * reverse of that method, so positional calls must follow each signature.
     */
    fun showOrderSummary(
        currentSelectedTime: TimeSlot?,
        currentSelectedTimeGroupName: String?,
        orderPrice: BigDecimal,
        finalPrice: BigDecimal,
        orderDeliveryPrice: BigDecimal,
        orderDiscount: BigDecimal,
        orderDeliveryFreePrice: BigDecimal,
        deliveryAlwaysPaid: Boolean,
        deliveryTo: Delivery?,
        deliveryFrom: Delivery?,
        deliveryToComment: String,
        deliveryFromComment: String
    )

    fun setTitle(titleRes: Int)

    /**
     * Runs once and is not replayed, so a recreated view is not closed again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    fun showState(state: VisibilityState)

    fun showProgress(show: Boolean)

    /**
     * Takes a string resource id, not the text itself.
     */
    fun showMessage(text: Int)

    fun showPromo(promoCode: String, title: String?, subtitle: String?)

}
