package promo

import app.promo.model.PromoInfo
import io.reactivex.Single

interface PromoRepository {

    fun getPromoInfo(placeId: String?): Single<PromoInfo>

    fun removePromocode(promo: String)

    /**
     * With withPendingPromo false, saved promocodes are skipped and null gives empty.
     */
    fun proceedUserPromocode(promo: String?, placeId: String?, withPendingPromo: Boolean = true): Single<String>

    fun savePromocode(promoInfo: PromoInfo)

    fun clearExpiredPromocodes()
}
