/*
 * Prices one addon by charging only the units beyond its free quantity, at the discounted price
 * when one is set.
 */
package app.ui.insets

import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.DishAddon

object DishAddonPriceFunction : (DishAddon) -> BigDecimal {
    override fun invoke(addon: DishAddon): BigDecimal = let {
        val qty = addon.quantity ?: 0
        val free = addon.freeQuantity ?: 0
        // A null quantity counts as 0. For example, quantity 3 with free 1 charges 2 units.
        if (qty > free) {
            (addon.discountedPrice ?: addon.price).multiplyBy(qty - free)
        } else {
            BigDecimal.ZERO
        }
    }
}
