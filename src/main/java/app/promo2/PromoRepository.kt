/*
 * Declares the promo store: lookup by id, applying a code, saving and clearing expired promos.
 */
package app.promo2

import app.promo3.Promo
import io.reactivex.Maybe

interface PromoRepository {
    fun getById(id: String): Maybe<Promo>
    fun apply(promocode: String)
    fun save(promo: Promo)
    fun removeExpired(now: Long)
}
