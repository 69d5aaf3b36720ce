/*
 * Converts basket cache rows into the basket models and back.
 */
package app.basket.cache

import app.basket.db.BasketItemDb
import app.basket.db.BasketLocalDb
import app.basket.db.BasketPersonDb
import app.basket.model2.BasketItem
import app.basket.model2.BasketLocal
import app.basket2.BasketPerson

/**
 * The basketId column is dropped, so the item no longer records which basket holds it.
 */
fun BasketItemDb.toBasketItem(): BasketItem = BasketItem(
    service = service,
    count = count,
    comment = comment,
    addons = addons,
    addonsFingerprint = addonsFingerprint,
)

fun BasketPersonDb.toBasketPerson(): BasketPerson = BasketPerson(name = name, phone = phone)

/**
 * The basket row and its item rows, each item row pointing at the basket id.
 */
fun BasketLocal.toEntityPair(): Pair<BasketLocalDb, List<BasketItemDb>> = BasketLocalDb(
    id = id,
    parentId = parentId,
    position = position,
    person = basketPerson?.let { BasketPersonDb(name = it.name, phone = it.phone) },
) to items.map {
    // Each item gets the basket's own id as basketId, so getItems with that id finds them again.
    BasketItemDb(
        service = it.service,
        basketId = id,
        count = it.count,
        comment = it.comment,
        addons = it.addons,
        addonsFingerprint = it.addonsFingerprint,
    )
}
