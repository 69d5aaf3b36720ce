/*
 * Declares the commands an auth-code screen takes from its presenter. By default only the latest
 * call of each command is kept and replayed when the view reattaches, while success and close each
 * run once.
 */
package auth.code

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthCodeView : MvpView {

    fun showState(state: AuthCodeViewState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess()

    fun showMessage(text: String)

    fun showError(errorMessage: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()
}
