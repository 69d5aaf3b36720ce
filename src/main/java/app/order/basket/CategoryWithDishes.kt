/*
 * Pairs one menu category with the list of dish items shown under it.
 */
package app.order.basket

import app.pridelin.DishItemData
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData

data class CategoryWithDishes(
    val category: CategoryItemData,
    val dishes: List<DishItemData>
)
