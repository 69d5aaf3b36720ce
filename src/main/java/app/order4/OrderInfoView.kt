/*
 * Moxy view for order details. AddToEndSingleStrategy keeps the latest order info and reapplies it
 * when the view reattaches.
 */
package app.order4

import app.order.model.MyOrderInfo
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderInfoView : MvpView {

    fun showOrderInfo(orderInfo: MyOrderInfo)
}
