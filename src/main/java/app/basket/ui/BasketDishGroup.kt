/*
 * Groups basket service items under one category; groupName just returns that category.
 */
package app.basket.ui

import app.basket.model.CategoryState

data class BasketDishGroup(
    val category: CategoryState,
    val services: List<BasketItem.BasketServiceModel>
) {
    val groupName: CategoryState get() = category
}
