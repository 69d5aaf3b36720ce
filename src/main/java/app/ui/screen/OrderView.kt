/*
 * View contract for the orders screen; this strategy runs each command once and does not replay it
 * on reattach.
 */
package app.ui.screen

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface OrderView: MvpView {
    fun resetView()
    fun render(state: OrdersState)
}
