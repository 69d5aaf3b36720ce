package tips

import app.di.delivery.BasketInjections

/** The key of the basket view state mapper that the tip dialog uses. */
object TipKeys {
    val tipRepository get() = BasketInjections.BASKET_VIEW_STATE_MAPPER
}
