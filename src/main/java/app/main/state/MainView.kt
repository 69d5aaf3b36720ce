package app.main.state

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each method keeps only its latest call, replayed when a view reattaches; openUrl runs once, so the link does not reopen.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface MainView : MvpView {
    fun showState(state: MainState)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)
    fun showAddress(address: String)
    fun showLoading()
}
