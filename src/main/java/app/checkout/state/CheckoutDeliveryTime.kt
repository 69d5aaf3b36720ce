package app.checkout.state

/**
 * The chosen delivery slot: its id for the order, the text shown and, for "as soon as possible",
 * the estimated time.
 */
data class CheckoutDeliveryTime(
  val id: String,
  val time: String,
  val estimatedTime: String
)
