/*
 * Moxy view contract through which the basket screen is told what to render.
 */
package app.basket.model

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With AddToEndSingleStrategy, Moxy keeps only the latest call of each method and replays it when
 * a view attaches again.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface BasketView : MvpView {

    fun showPayButtonState(state: BasketPayButtonViewState)

    fun showEmptyBasket()

    fun showPlaceState(state: BasketViewState)

    fun showPageSources(vararg source: BasketEvent)

    fun showDistance(distance: String)

    fun showTabs(state: BasketTabsViewState)

    fun showBasketState(state: BasketRedesignViewState)
}
