/*
 * Moxy view for the place screen. Only the latest showState call is kept and replayed when the
 * view reattaches, while startIntent runs just once.
 */
package app.place

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PlaceStateView : MvpView {
    fun showState(state: PlaceState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startIntent(intent: Intent)
}
