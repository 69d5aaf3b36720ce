package app.basket.ui

import app.basket.model.CategoryState

/**
 * Groups basket services under one category state.
 */
data class BasketDishGroup(
    val groupName: CategoryState,
    val services: List<BasketItem.BasketServiceModel>
)
