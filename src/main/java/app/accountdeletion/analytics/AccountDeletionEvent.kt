/*
 * Names the account deletion analytics events; each constant stores its event name, all prefixed
 * AccountDeletionScreen_, and exposes it unchanged as its Labeled label.
 */
package app.accountdeletion.analytics

import app.common.Labeled

internal enum class AccountDeletionEvent(private val eventName: String) : Labeled.TitledItem {

    START("AccountDeletionScreen_Appear"),
    CLOSED("AccountDeletionScreen_Closed"),

    SLOW_DELIVERY_TAPPED("AccountDeletionScreen_Slow_Delivery_Tapped"),
    OUT_OF_ZONE_TAPPED("AccountDeletionScreen_Out_Of_Zone_Tapped"),
    OTHER_TAPPED("AccountDeletionScreen_Other_Tapped"),

    ACCOUNT_DELETED("AccountDeletionScreen_Account_Deleted"),
    FAILED("AccountDeletionScreen_Failed");

    override val label: String
        get() = eventName
}
