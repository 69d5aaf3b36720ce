/*
 * Carries the id and name of the basket's main place as view state.
 */
package app.basket.model

data class BasketMainPlaceViewState(
    val id: String,
    val name: String,
)
