/*
 * Moxy view contract for the phone-auth screen; by default only the latest call of each command is
 * kept and replayed to a reattached view.
 */
package authphone

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthPhoneView : MvpView {

    fun showLoading()

    /**
     * hideLoading runs once and is not replayed to a reattached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideLoading()

    fun renderState(state: AuthPhoneViewState)
}
