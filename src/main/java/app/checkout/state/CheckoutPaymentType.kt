/*
 * Payment method entry at checkout: an integer icon value and a name.
 */
package app.checkout.state

data class CheckoutPaymentType(
  val icon: Int,
  val name: String
)
