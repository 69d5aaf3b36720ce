/*
 * Declares storage operations for baskets and their items, with a default method that saves a
 * basket together with its items.
 */
package app.basket

import app.basket.db.BasketItemDb
import app.basket.db.BasketLocalDb

interface BasketRepository {

    fun saveItems(basketItemDb: List<BasketItemDb>)

    fun saveBasket(basketLocalDb: BasketLocalDb)

    fun saveBasketWithItems(
        basketLocalDb: BasketLocalDb,
        basketItems: List<BasketItemDb>
    ) {
        // The basket is saved first and its items second, in two separate calls.
        saveBasket(basketLocalDb)
        saveItems(basketItems)
    }

    fun getBaskets(): List<BasketLocalDb>

    fun getItems(basketId: String): List<BasketItemDb>

    fun updateBasketMeta(basketMeta: BasketLocalDb)

    fun deleteBasket(basketLocalDb: BasketLocalDb)

}
