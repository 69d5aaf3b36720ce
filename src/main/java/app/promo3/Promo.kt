/*
 * Raw promotion data that promoScopeFor turns into a global or place scope, depending on its id.
 */
package app.promo3

data class Promo(
        val id: String,
        val promocode: String,
        val message: String?,
        val validUntilMs: Long
)
