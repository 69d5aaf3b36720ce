/*
 * Moxy view for the places screen. OneExecutionStateStrategy runs each command once and does not
 * replay it after the view reattaches.
 */
package app.places.state

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface PlacesView : MvpView {
    fun showState(state: PlaceScreenState)

    fun showPlaceholder()
}
