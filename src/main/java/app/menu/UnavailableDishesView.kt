/*
 * Moxy view contract that shows a list of unavailable dish rows or resets itself.
 */
package app.menu

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * AddToEndSingle keeps only the latest call of each method, which is replayed when a view
 * reattaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface UnavailableDishesView : MvpView {

	fun showUnavailableDishes(unavailableDishes: List<UnavailableItemViewState>)

	fun reset()

}
