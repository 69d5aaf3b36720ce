package promocode

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Moxy keeps only the latest call of each command and replays it when the view reattaches,
 * unless the command declares its own strategy.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PromocodeView : MvpView {

    fun showState(state: DeliverEnterPromocodeViewState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLink(link: String)
}
