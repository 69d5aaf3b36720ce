/*
 * Predicate for removeAll in BasketPresenter.unselectAddition: it matches any service model with
 * the same itemId as the given one.
 */
package com.talvovan.app.screens.basket

import app.basket.ui.BasketItem

internal class MatchServiceFilter(private val service: BasketItem.BasketServiceModel) :
        (BasketItem.BasketServiceModel) -> Boolean {
    override fun invoke(it: BasketItem.BasketServiceModel) = it.itemId == service.itemId
}
