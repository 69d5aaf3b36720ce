/*
 * Moxy view contract for the place screen. Under AddToEndSingleStrategy, the latest call of each
 * command is kept and replayed to a reattached view.
 */
package place

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PlaceView : MvpView {

    fun showState(state: PlaceScreenState)
    fun setFavorite(isFav: Boolean)
    fun showAddress(address: String)

    /**
     * Messages run once and are not kept in view state, so a recreated view does not show them
     * again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
