/*
 * Moxy view contract for the place list. Each command defaults to AddToEndSingleStrategy, so its
 * latest call is replayed when the view reattaches. showPromoCode and openUrl run once and are not
 * replayed.
 */
package app.places

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PlaceListView : MvpView {

    fun showState(placesState: PlaceListState)

    fun showPlaceholder()

    fun showAddress(address: String)

    fun showCategoryState(categoryState: CategoryState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPromoCode(code: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)
}
