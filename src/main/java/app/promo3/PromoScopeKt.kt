/*
 * Maps a Promo to its PromoScope by comparing the promo's id against the caller's global id;
 * NoPromo is never produced.
 */
package app.promo3

fun Promo.promoScopeFor(globalId: String): PromoScope {
    return if (id == globalId) {
        PromoScope.GlobalPromo(
                promocode,
                validUntilMs
        )
    } else {
        // Any other id is treated as a place id, so id "p1" becomes a PlacePromo with placeId
        // "p1".
        PromoScope.PlacePromo(
                id,
                promocode,
                message ?: "",
                validUntilMs
        )
    }
}
