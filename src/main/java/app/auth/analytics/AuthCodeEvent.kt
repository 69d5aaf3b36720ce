/*
 * Lists the auth-code screen events, each mapped to its fixed analytics name.
 */
package app.auth.analytics

import app.common.Labeled

enum class AuthCodeEvent(private val eventName: String) : Labeled.TitledItem {
    APPEAR("AuthCodeScreen_Appear"),
    LOADED("AuthCodeScreen_Loaded"),
    BACK("AuthCodeScreen_Back"),
    RESEND("AuthCodeScreen_Resend"),
    ENTERED_CODE("AuthCodeScreen_Entered_Code"),
    CORRECT_CODE("AuthCodeScreen_Correct_Code"),
    INCORRECT_CODE("AuthCodeScreen_Incorrect_Code"),
    ERROR_VALIDATING_CODE("AuthCodeScreen_Error_Validating_Code"),
    ERROR_SENDING_CODE("AuthCodeScreen_Error_Sending_Code");

    /**
     * label returns the constructor string, so renaming an entry does not change what is reported.
     */
    override val label: String = eventName
}
