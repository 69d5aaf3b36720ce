/*
 * Moxy view for favorites; AddToEndSingleStrategy keeps only each method's latest call for replay.
 */
package app.favorites

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface FavoritesView : MvpView {
    fun showState(state: FavoritesState)
    fun showAddress(address: String)
}
