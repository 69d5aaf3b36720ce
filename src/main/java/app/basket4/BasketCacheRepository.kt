/*
 * Moves baskets between the cache DAO and `BasketLocal`. Reads rebuild each basket from its row
 * plus a separate item query. Writes split a `BasketLocal` into a basket entity and its item
 * entities. Only the read is placed on the I/O scheduler; saves and deletes run on whichever
 * thread calls them.
 */
package app.basket4

import app.basket.BasketRepository
import app.basket.cache.toBasketItem
import app.basket.cache.toBasketPerson
import app.basket.cache.toEntityPair
import app.basket.model2.BasketLocal
import app.scheduler.SchedulerProvider
import io.reactivex.Single

class BasketCacheRepository(
    private val basketCacheDao: BasketRepository,
    private val scheduler: SchedulerProvider
) {
    private fun loadLocalBaskets(): List<BasketLocal> {
        val baskets = basketCacheDao.getBaskets()
        // Each basket is paired with its items through one `getItems` call, so a read costs one
        // extra query per stored basket.
        return baskets.map { it to basketCacheDao.getItems(it.id) }
            .map { (basket, items) ->
                BasketLocal(
                    basket.id,
                    items.map {
                        it.toBasketItem()
                    },
                    basket.parentId,
                    basket.person?.toBasketPerson(),
                    basket.position
                )
            }
    }

    /**
     * Only the metadata half of the entity pair is used: deleting the basket row removes its items
     * as well.
     */
    fun deleteBasket(basketLocal: BasketLocal) {
        val basket = basketLocal.toEntityPair().first
        basketCacheDao.deleteBasket(basket)
    }

    fun loadBaskets(): Single<List<BasketLocal>> {
        // `fromCallable` defers every DAO read until subscription and rebuilds the list for each
        // subscriber. `subscribeOn` then moves that work onto the I/O scheduler.
        return Single.fromCallable {
            loadLocalBaskets()
        }
            .subscribeOn(scheduler.ioScheduler())
    }

    fun saveBasket(basketLocal: BasketLocal) {
        // The basket row and its item rows reach the DAO together in a single call.
        val (basket, items) = basketLocal.toEntityPair()
        basketCacheDao.saveBasketWithItems(basket, items)
    }
}
