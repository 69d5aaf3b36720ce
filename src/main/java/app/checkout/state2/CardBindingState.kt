/*
 * Immutable card-binding snapshot of entered card data and a 3DS Uri, both nullable; createInitial
 * sets both to null.
 */
package app.checkout.state2

import android.net.Uri
import card.pay.CardData

data class CardBindingState(
    val cardDetails: CardData?,
    val show3DS: Uri?
) {
    companion object Defaults {
        fun createInitial(): CardBindingState {
            return CardBindingState(
                cardDetails = null,
                show3DS = null
            )
        }
    }
}
