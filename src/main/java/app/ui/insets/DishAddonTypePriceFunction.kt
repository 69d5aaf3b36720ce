/*
 * Prices an addon type as the sum over its selected addons only, so none selected gives zero.
 */
package app.ui.insets

import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.DishAddonType

object DishAddonTypePriceFunction : (DishAddonType) -> BigDecimal {
    override fun invoke(type: DishAddonType): BigDecimal =
        type.addons
            .filter { it.isSelected }
            .sumOfBy(DishAddonPriceFunction)
}
