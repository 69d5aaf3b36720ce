/*
 * Profile events whose label joins screen and event names with an underscore, for example
 * ProfileScreen_EditName and Ok give ProfileScreen_EditName_Ok.
 */
package app.analytics.profile

import app.common.Labeled

sealed class ProfileScreenEvent(private val screenName: String, private val eventName: String): Labeled.TitledItem {
    override val label: String get() =
        "${screenName}_${eventName}"

    class ProfileAppearEvent(screenName: String): ProfileScreenEvent(screenName, "Appear")
    class ProfileOkEvent(screenName: String): ProfileScreenEvent(screenName, "Ok")
    class ProfileHideEvent(screenName: String): ProfileScreenEvent(screenName, "Hide")
}
