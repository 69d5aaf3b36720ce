/*
 * Implements InputField with fixed values: a constant string value, isValid always false, and a
 * validator built by Screens.userAgreement().
 */
package app.useragreement

import app.navigation2.Screens
import app.navigation4.Screen
import payment.input.InputField

class UserAgreementScreen : InputField {

    override val value: String
        get() = "https://app.example/user-agreement/?embedded=1"

    override val isValid: Boolean
        get() = false

    override val validator: Screen
        get() = Screens.userAgreement()

}
