/*
 * Enumerates three analytics events; each label is the constructor's event name as written, with
 * no prefix added.
 */
package app.analytics

import app.common.Labeled

enum class ProfileSyncEvent(
    private val eventName: String
) : Labeled.TitledItem {
    TALVOVAN_USER_INFO("Talvovan_User_Info"),
    TALVOVAN_RATE_APPLICATION("Talvovan_Rate_Application"),
    APP_ROLLED_UP("AppRolledUp");

    override val label: String
        get() = eventName
}
