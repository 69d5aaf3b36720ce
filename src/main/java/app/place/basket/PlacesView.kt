/*
 * Moxy view; AddToEndSingleStrategy keeps only the latest call of each method for replay when the
 * view reattaches.
 */
package app.place.basket

import app.pridelin.DishItemData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PlacesView : MvpView {
    fun showBasketState(state: BasketState)
    fun showPlacesState(state: PlacesState)

    fun showDish(dish: DishItemData)

    fun showEmpty()
}
