/*
 * Lists profile-screen analytics events. Each label is the event name with ProfileScreen_ put in
 * front, so EDIT_NAME reports ProfileScreen_EditName. Some names use underscores and others do
 * not, and each is sent exactly as written.
 */
package app.profile.analytics

import app.common.Labeled

internal enum class ProfileEvent(
    private val eventName: String
) : Labeled.TitledItem {
    AUTH_APPEAR("Auth_Appear"),
    AUTH_LOADED("Auth_Loaded"),
    AUTH_FAILED("Auth_Failed"),
    AUTH_RETRY("Auth_Retry"),
    AUTH_LOGIN("Auth_Login"),
    APPEAR("Appear"),
    LOADED("Loaded"),
    SUPPORT_CHAT("Support_Chat"),
    RULES("Rules"),
    ORDERS("Orders"),
    AD_TAPPED("Ad_Tapped"),
    TAPPED_ORDER("Tapped_Order"),
    EDIT_NAME("EditName"),
    EDIT_PHOTO("EditPhoto"),
    EDIT_EMAIL("EditEmail"),
    PAYMENTS("Payments"),
    SUPPORT_TAP("Support_Tap"),
    LOGOUT("Logout"),
    FAILED("Failed"),
    RETRY("Retry");

    override val label: String
        get() = "ProfileScreen_$eventName"
}
