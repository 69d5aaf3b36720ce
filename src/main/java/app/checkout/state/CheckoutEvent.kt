/*
 * Lists the actions a checkout screen can emit: commands without arguments are singleton objects,
 * while phone, comment and delivery-source edits are plain classes that carry the new values and
 * compare by reference.
 */
package app.checkout.state

sealed class CheckoutEvent {
  object Dismiss : CheckoutEvent()
  object Back : CheckoutEvent()
  object Refresh : CheckoutEvent()
  object Reset : CheckoutEvent()
  object Cancel : CheckoutEvent()
  object Submit : CheckoutEvent()
  object Retry : CheckoutEvent()
  object Confirm : CheckoutEvent()
  class PhoneChanged(val phone: String, val isFilled: Boolean) : CheckoutEvent()
  class CommentChanged(val comment: String) : CheckoutEvent()
  class SourceChanged(val isEnabled: Boolean, val source: DeliverySource) : CheckoutEvent()
}
