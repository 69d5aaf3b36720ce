/*
 * Holds the basket screen state as an immutable data class: name, loading and error flags,
 * available and selected additions, grouped dishes and optional checkout data. Every field
 * defaults to empty, false or null, so `BasketViewState()` is a valid blank state, and updates are
 * made with `copy`.
 */
package app.basket.model

import app.basket.ui.BasketAdditionModel
import app.basket.ui.BasketDishGroup
import app.basket.ui.BasketItem
import app.checkout2.CheckoutData

data class BasketViewState(
    val basketName: String = "",
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val additions: List<BasketAdditionModel> = emptyList(),
    val selectedAdditions: List<BasketItem.BasketServiceModel> = emptyList(),
    val dishes: List<BasketDishGroup> = emptyList(),
    val checkout: CheckoutData? = null,
)
