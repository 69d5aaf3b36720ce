/*
 * Holds a promo code together with its discount, both as text.
 */
package app.checkout.state

data class CheckoutPromo(
  val promo: String,
  val discount: String
)
