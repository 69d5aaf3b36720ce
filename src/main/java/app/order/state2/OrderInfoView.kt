/*
 * A Moxy view contract; AddToEndSingleStrategy keeps only the latest call of each method, to
 * replay it when the view reattaches.
 */
package app.order.state2

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderInfoView : MvpView {

    fun showState(state: OrderState)

    fun showProgress()
}
