/*
 * Immutable checkout snapshot of the card-and-sheet input and the payment result, with two derived
 * flags; createInitial leaves both null.
 */
package app.checkout.state2

import app.pay.CardAndSheet
import com.yandex.pay.core.data.PaymentCheckoutResult

data class CheckoutState(
    val checkoutData: CardAndSheet?,
    val checkoutResult: PaymentCheckoutResult?
) {
    /**
     * True only while data is set and no result has arrived: data set with a null result gives
     * true, and both null gives false.
     */
    val isPending: Boolean
        get() = checkoutData != null && checkoutResult == null

    val hasCheckoutResult: Boolean
        get() = checkoutResult != null

    companion object Defaults {
        fun createInitial(): CheckoutState {
            return CheckoutState(
                checkoutData = null,
                checkoutResult = null
            )
        }
    }
}
