/*
 * Bundles the delivery row, the final order total and the extra price rows for checkout.
 */
package app.checkout2

import com.talvovan.app.view.checkout.CheckoutPriceView
import java.math.BigDecimal

data class CheckoutData(
    val delivery: CheckoutDelivery,
    val totalOrderPrice: BigDecimal,
    val extraData: List<CheckoutPriceView.CheckoutExtraData>
)
