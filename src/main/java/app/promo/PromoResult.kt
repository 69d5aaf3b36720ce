/*
 * One-shot promo outcome: either nothing found, or a code with its description.
 */
package app.promo

import app.ui.bottomsheet.OneShotState

sealed class PromoResult : OneShotState() {
    object Empty : PromoResult()

    data class Success(
        val promoCode: String,
        val description: String
    ) : PromoResult()
}
