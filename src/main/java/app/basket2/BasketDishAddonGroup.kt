/*
 * Groups a dish's addons under shared selection limits; BasketDish sums the prices of their
 * addons.
 */
package app.basket2

data class BasketDishAddonGroup(
    val id: String,
    val name: String,
    val isRequired: Boolean,
    val minQuantity: Int ?,
    val maxQuantity: Int?,
    val type: SelectionMode,
    val addons: List<BasketDishAddon>

)
