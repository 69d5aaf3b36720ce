/*
 * Order details snapshot whose validating flag is exposed read-only as isValidating; createInitial
 * has no details and validating false.
 */
package app.checkout.state2

import com.yandex.pay.core.data.OrderDetails

data class OrderDetailsState(
    val orderDetails: OrderDetails?,
    private val validating: Boolean
) {
    val isValidating: Boolean
        get() = validating

    companion object Defaults {
        fun createInitial(): OrderDetailsState {
            return OrderDetailsState(
                orderDetails = null,
                validating = false
            )
        }
    }
}
