/*
 * Moxy view for the chain screen: showState and showEmpty keep their latest call for replay on
 * reattach, while openPlace runs once and is not replayed.
 */
package app.place.chain

import com.talvovan.app.screens.place.PlaceScreenId
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PlaceChainView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPlace(placeId: PlaceScreenId)

    fun showState(state: PlaceChainState)

    fun showEmpty()
}
