/*
 * Bundles per-user settings: the abandoned-cart notification setup, agreement and rule texts,
 * support contacts, optional socials and subscribed places, with the platform version fields kept
 * private.
 */
package app.cart.model

import ru.pridanor.core.data.model.etc.user.Socials

data class UserContext(
  val abandonedCartInfo: AbandonedCartInfo,
  val agreement: String,
  private val androidVersion: String,
  val deliveryRules: String,
  private val iosVersion: String,
  val pdAgreement: String,
  val privacy: String,
  val rules: String,
  val supportEmail: String,
  val supportPhone: String,
  val socials: Socials?,
  val subscribedPlaces: List<String>?
)
