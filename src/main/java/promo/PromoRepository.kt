/*
 * Declares promocode operations: reading and saving promos per place, choosing the promocode to
 * apply, and clearing expired entries.
 */
package promo

import app.promo3.PromoScope
import io.reactivex.Single

interface PromoRepository {

    fun getPromoInfo(placeId: String?): Single<PromoScope>

    fun removePromocode(promo: String)

    fun proceedUserPromocode(promo: String?, placeId: String?, withPendingPromo: Boolean = true): Single<String>

    fun savePromocode(promoInfo: PromoScope)

    fun clearExpiredPromocodes()
}
