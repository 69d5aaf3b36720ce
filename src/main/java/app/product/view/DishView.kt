/*
 * Moxy view contract for a dish screen showing the product, addons, amount, button state and
 * price.
 */
package app.product.view

import com.talvovan.app.view.ProductButtonView
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddon

/**
 * OneExecutionStateStrategy covers every command here, so nothing is replayed to a reattached
 * view. A recreated view stays empty until the presenter calls again.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface DishView : MvpView {

    fun setVisible(visible: Boolean)

    fun showProduct(product: Dish)
    fun showAddon(position: Int, productAddon: DishAddon)
    fun showAmount(amount: Int)

    fun setAddonTypeSelected(addonTypeId: String, isSelected: Boolean)

    fun setAddonSelected(addonId: String, isSelected: Boolean)

    fun showButtonState(buttonState: ProductButtonView.State, buttonText: String)

    fun highlightPosition(pos: Int)

    fun showPrice(price: CharSequence, oldPrice: CharSequence?)
}
