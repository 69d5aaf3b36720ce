/*
 * Declares an input contract: a text value, a validity flag and a Screen-typed validator.
 */
package payment.input

import app.navigation4.Screen

interface InputField {
   val value: String
   val isValid: Boolean
   val validator: Screen
}
