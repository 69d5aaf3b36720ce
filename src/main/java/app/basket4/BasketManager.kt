/*
 * Keeps one `BasketSession` per key in an in-memory map, creating sessions on first request or
 * restoring them from the cache. `refreshBaskets` reads the cached baskets, switches to the UI
 * scheduler and registers a session for each. It then starts a basket-info request for every
 * session at once and completes when all of them succeed. The map has no synchronization, and the
 * refresh writes to it on the UI scheduler.
 */
package app.basket4

import app.basket.model2.BasketLocal
import app.basket2.Basket
import app.basket3.BasketRepositoryEvent
import com.jakewharton.rxrelay2.PublishRelay
import app.scheduler.SchedulerProvider
import delivery2.DeliveryAddressManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import ru.pridanor.core.api.TalvovanApi

class BasketManager(
        private val api: TalvovanApi,
        private val userAddressRepository: DeliveryAddressManager,
        private val basketCacheRepository: BasketCacheRepository,
        private val eventsConsumer: PublishRelay<BasketRepositoryEvent>,
        private val scheduler: SchedulerProvider
) {
    /**
     * Counts sessions whose loaded info has items, which gives a new basket a position after them.
     * For example, two filled sessions and one empty one give the new basket position 2.
     */
    private fun getNotEmptyCount(): Int {
        return getBasketList()
            .filter { !it.isEmpty() }
            .size
    }

    private fun createBasketForPlace(placeId: String): BasketSession {
        return createBasketSession(BasketLocal(placeId, position = getNotEmptyCount()))
    }

    private fun createBasketSession(basket: BasketLocal): BasketSession {
        return BasketSession(
            basket,
            api, userAddressRepository, basketCacheRepository, eventsConsumer
        )
    }

    private val basketsByPlace = mutableMapOf<String, BasketSession>()

    fun getBasket(placeId: String, parentId: String?): BasketSession {
        // A child place shares its parent's basket. `getBasket("c", "p")` and `getBasket("p",
        // null)` return the same session, which is keyed and identified by "p".
        val key = parentId ?: placeId
        return basketsByPlace.getOrPut(key) {
            createBasketForPlace(key)
        }
    }

    fun getBasketInfos(): List<Basket> {
        return basketsByPlace.values.map { it.basketInfo }
    }

    fun getBasketList(): List<BasketSession> {
        return basketsByPlace.values.toList()
    }

    /**
     * Returns the filled session with the lowest position, or null when every session is empty or
     * none exist.
     */
    fun findBestBasket(): BasketSession? {
        return basketsByPlace.values
            .filter { !it.isEmpty() }
            .minByOrNull { it.basketLocal.position }
    }

    fun refreshBaskets(): Completable {
        return basketCacheRepository.loadBaskets()
            .observeOn(scheduler.uiScheduler())
            .flatMapCompletable { baskets: List<BasketLocal> ->
                loadAllBaskets(baskets)
            }
    }

    private fun loadAllBaskets(baskets: List<BasketLocal>): Completable {
        val results = baskets
            .map { basket: BasketLocal ->
                createBasketSession(basket).apply {
                    // A restored session replaces any session already stored under the same id.
                    basketsByPlace[basket.id] = this
                }
            }
            .map { basketSession ->
                basketSession.loadBasketInfo(null)
            }
            .toTypedArray()
        // `zipArray` over no sources would signal an error rather than complete, so the empty case
        // is answered directly.
        if (results.isEmpty()) return Completable.complete()
        // The zipper ignores the results. The first failed request fails the whole `Completable`.
        return Single.zipArray(
            Function<Array<Any>, Completable> {
                Completable.complete()
            },
            *results
        ).ignoreElement()
    }
}
