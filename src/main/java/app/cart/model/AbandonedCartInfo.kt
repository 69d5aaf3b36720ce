/*
 * Holds the title, body, delay and on/off switch for an abandoned-cart notification.
 */
package app.cart.model

data class AbandonedCartInfo(
  val abandonedCartNotificationBody: String,
  val abandonedCartNotificationDelay: Int,
  val abandonedCartNotificationEnabled: Boolean,
  val abandonedCartNotificationTitle: String
)
