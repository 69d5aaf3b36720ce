/*
 * Names the analytics events of the phone sign-in screen; each constant exposes its event string
 * as the label required by Labeled.TitledItem.
 */
package auth.phone

import app.common.Labeled

enum class AuthPhoneEvent(private val eventName: String) : Labeled.TitledItem {

    LOADED("AuthPhoneScreen_Loaded"),
    BACK("AuthPhoneScreen_Back"),
    SKIP("AuthPhoneScreen_Skip"),
    SEND_CODE("AuthPhoneScreen_Send_Code"),
    SUPPORT("AuthPhoneScreen_Support"),
    SEND_FAILED("AuthPhoneScreen_Send_Failed"),
    FAILED("AuthPhoneScreen_Failed"),
    RETRY("AuthPhoneScreen_Retry"),
    ;

    override val label: String = eventName
}
