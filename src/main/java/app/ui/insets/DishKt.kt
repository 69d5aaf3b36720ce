/*
 * Price helpers for dishes, and the API spelling of order types.
 */
package app.ui.insets

import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * A dish with null addonTypes has an addon price of zero.
 */
fun Dish.addonsPriceFinal() = addonTypes?.sumOfBy(DishAddonTypePriceFunction) ?: BigDecimal.ZERO

/**
 * The base price, discounted when set, is scaled by getWeightFactor, and only then are the
 * unscaled addon prices added.
 */
fun Dish.totalPrice() = ((discountedPrice ?: price) * getWeightFactor()) + addonsPriceFinal()

fun OrderType.toApiString() = when (this) {
    OrderType.DINE_IN -> "dine-in"
    OrderType.DELIVERY -> "delivery"
    OrderType.TAKEAWAY -> "takeaway"
    OrderType.COURIER -> "courier"
}
