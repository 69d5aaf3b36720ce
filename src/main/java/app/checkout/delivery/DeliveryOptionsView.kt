/*
 * Screen contract for delivery options. Moxy replays the last call of each method to a reattached
 * view, except showMessage, which runs once.
 */
package app.checkout.delivery

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface DeliveryOptionsView : MvpView {

    fun showAddress(stateAddress: DeliveryOptionsState)

    fun hideLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun setErrorVisible(isError: Boolean)

    fun showLoading()

    fun hideContent()
}
