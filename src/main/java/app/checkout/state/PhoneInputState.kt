/*
 * Either no phone input, or a concrete phone number string.
 */
package app.checkout.state

sealed class PhoneInputState {
  object PhoneInputNone: PhoneInputState()
  class PhoneInputValue(val userPhone: String): PhoneInputState()
}
