package promo

import app.promo3.Promo
import app.promo3.PromoScope
import app.promo3.promoScopeFor
import app.promo2.PromoRepository as PromoDao
import app.ui.insets.toResult
import app.scheduler.SchedulerProvider
import io.reactivex.Maybe
import io.reactivex.Single

/**
 *  Promocodes are stored per place; the global promocode is stored under [GLOBAL_PROMOCODE_ID].
 *  Expired promocodes are removed from the storage when they are read.
 */

class PromoRepositoryImpl(
    private val promoDao: PromoDao,
    private val schedulers: SchedulerProvider,
) : PromoRepository {

    override fun removePromocode(promo: String) {
        promoDao.apply(promo)
    }

    override fun proceedUserPromocode(promo: String?, placeId: String?, withPendingPromo: Boolean): Single<String> =
        if (withPendingPromo) {
            // A missing or expired promocode makes toSingle() fail; toResult() wraps that so the
            // when can check it.
            getPromocode(placeId).toSingle().toResult().flatMap { savedPromo ->
                val savedPromocode = savedPromo.getOrNull() ?: ""
                // Failure is checked first, so the global lookup runs even when promo is null.
                when {
                    // Nothing valid found for the place: fall back to the global promocode
                    savedPromo.isFailure -> getPromocode(GLOBAL_PROMOCODE_ID).toSingle(promo ?: "")
                    promo == null -> Single.just(savedPromocode)
                    // The entered promocode replaces the saved one
                    promo != savedPromocode -> {
                        // Runs when the returned Single is subscribed, not when this method is
                        // called.
                        removePromocode(savedPromocode)
                        Single.just(promo)
                    }

                    else -> Single.just(promo)
                }
            }
        } else {
            Single.just(promo ?: "")
        }

    /**
     * A null placeId reads the global promocode; reading an expired one also removes it.
     */
    fun getPromocode(placeId: String?): Maybe<String> = promoDao
        .getById(placeId ?: GLOBAL_PROMOCODE_ID)
        .subscribeOn(schedulers.ioScheduler())
        .filter { promo -> isPromoValid(promo.validUntilMs, promo.promocode) }
        .map { it.promocode }

    override fun savePromocode(promoInfo: PromoScope) {
        // Other PromoScope kinds, such as PromoScope.NoPromo, are not stored.
        when (promoInfo) {
            is PromoScope.GlobalPromo -> Promo(
                id = GLOBAL_PROMOCODE_ID,
                promocode = promoInfo.promocode,
                message = null,
                validUntilMs = promoInfo.validUntilMs,
            ).let(promoDao::save)

            is PromoScope.PlacePromo -> Promo(
                id = promoInfo.placeId,
                promocode = promoInfo.promocode,
                message = promoInfo.message,
                validUntilMs = promoInfo.validUntilMs,
            ).let(promoDao::save)

            else -> Unit
        }
    }

    override fun clearExpiredPromocodes() {
        promoDao.removeExpired(System.currentTimeMillis())
    }

    /**
     * A missing or expired promocode yields PromoScope.NoPromo instead of an error.
     */
    override fun getPromoInfo(placeId: String?): Single<PromoScope> = promoDao
        .getById(placeId ?: GLOBAL_PROMOCODE_ID)
        .subscribeOn(schedulers.ioScheduler())
        .filter { promoResult -> isPromoValid(promoResult.validUntilMs, promoResult.promocode) }
        .map { promoResult ->
            promoResult.promoScopeFor(GLOBAL_PROMOCODE_ID)
        }
        .toSingle(PromoScope.NoPromo as PromoScope)

    // An expired promocode is removed from the storage
    private fun isPromoValid(validUntil: Long, promo: String): Boolean {
        var time = System.currentTimeMillis()
        // Strict comparison: validUntil 1000 read at time 1000 already counts as expired.
        return if (time < validUntil) {
            true
        } else {
            // Removal is keyed by the promocode string, not by place id.
            removePromocode(promo)
            false
        }
    }

    companion object {
        private const val GLOBAL_PROMOCODE_ID = "global_promocode_id"
    }
}
