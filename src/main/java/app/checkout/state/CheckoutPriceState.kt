/*
 * Pairs optional checkout data with a pay button state, both defaulting to null.
 */
package app.checkout.state

import app.checkout2.CheckoutData
import com.talvovan.app.view.PayButton

data class CheckoutPriceState(
  val checkout: CheckoutData? = null,
  val payButtonState: PayButton.CheckoutState? = null
)
