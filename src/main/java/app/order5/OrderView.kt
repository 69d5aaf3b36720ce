/*
 * Moxy view contract for the order screen; AddToEndSingleStrategy keeps each command's latest call
 * and replays it to a reattached view.
 */
package app.order5

import app.transfer.instructions.TextOrderInstruction
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderView : MvpView {

    fun showOrderDetails(textOrder: String, subInstructions: List<TextOrderInstruction>)

    fun setCheckoutEnabled(enabled: Boolean)

    fun showEmpty()

    fun showLoading(show: Boolean)

}
