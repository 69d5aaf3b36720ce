/*
 * Immutable checkout screen snapshot plus a mutable pending flag; markPending and clearPending
 * change the flag in place and return the same instance, so they chain after copy().
 */
package app.checkout.state

import app.checkout.CheckoutUserAddress

data class CheckoutState(
  val isLoading: Boolean = false,
  val title: String = "",
  val userAddress: CheckoutUserAddress? = null,
  val deliveryTime: CheckoutDeliveryTime? = null,
  val userPhone: String = "",
  val paymentType: CheckoutPaymentType? = null,
  val isShowPaymentDescription: Boolean = false,
  val promoInfo: CheckoutPromo? = null,
  val takeaway: CheckoutTakeaway? = null,
  private val isPayButtonEnabled: Boolean = true,
  val isError: Boolean = false
) {

  /**
   * Declared outside the constructor, so equals, hashCode and copy ignore it, and every copy()
   * starts at false.
   */
  private var pending: Boolean = false
  fun clearPending(): CheckoutState {
    pending = false
    return this
  }

  fun markPending(): CheckoutState {
    pending = true
    return this
  }

  fun isPending() = pending

  /**
   * Returns an empty string when no promo is set.
   */
  fun getPromoCode() = promoInfo?.promo.orEmpty()
}
