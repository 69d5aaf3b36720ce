/*
 * Moxy view contract for the place shop screen. By default each command is delivered once and not
 * replayed to a reattached view; only the distance text is kept, so the latest value is reapplied.
 */
package app.view.category

import android.content.Intent
import com.talvovan.app.screens.place.shop.adapter.SubcategoryItemData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PlaceShopView : MvpView {

    fun showState(state: ScreenState)

    fun showSearchHint(placeId: String, hint: String)

    fun showSubcategories(
        placeId: String,
        categoryId: String,
        categoryName: String,
        hint: String,
        subcategories: List<SubcategoryItemData>
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDistance(distance: String)

    fun hideLoading()

    fun setDeliveryType(deliveryType: Boolean)

    fun showIntent(intent: Intent)
}
