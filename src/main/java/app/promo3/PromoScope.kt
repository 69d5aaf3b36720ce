/*
 * Closed set of promo states: no promo, one promo that applies everywhere, or one tied to a place.
 */
package app.promo3

sealed class PromoScope {
    object NoPromo : PromoScope()
    data class GlobalPromo(
            val promocode: String,
            val validUntilMs: Long
    ) : PromoScope()

    /**
     * Unlike Promo, message is non-null here, because promoScopeFor fills it in when Promo.message
     * is null.
     */
    data class PlacePromo(
            val placeId: String,
            val promocode: String,
            val message: String,
            val validUntilMs: Long
    ) : PromoScope()
}
