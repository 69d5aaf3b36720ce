/*
 * Defines the commands a Moxy presenter sends to the restaurant screen.
 */
package app.order.basket

import android.content.Intent
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import app.pridelin.DishItemData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * By default each command runs once and is not replayed when the view reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface RestaurantView : MvpView {
    fun startIntent(intent: Intent)
    fun openSearch(placeId: String, hint: String)
    fun showDish(dish: DishItemData)
    /**
     * showDistance instead keeps its latest call in the view state and replays it to a reattached
     * view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDistance(distance: String)
    fun setDeliveryType(isDelivery: Boolean)
    fun showCategories(categories: List<CategoryItemData>)
    fun scrollToCategory(categoryId: String)
    fun scrollToDish(dishId: String)
    fun showState(state: RestaurantState)
    fun showProgress()
}
