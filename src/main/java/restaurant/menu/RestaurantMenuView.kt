/*
 * Defines the Moxy view contract for the restaurant menu screen. By default each command runs once
 * and is not replayed when the view reattaches, while showHint keeps only its latest call in the
 * view state.
 */
package restaurant.menu

import app.pridelin.DishItemData
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface RestaurantMenuView : MvpView {

    fun showLoading()
    fun showState(state: MenuState)
    fun showDish(dish: DishItemData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen(data: CategoryItemData? = null)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHint(hint: String)

}
