/*
 * Builds the three profile events sharing one screen name, once per instance.
 */
package app.analytics.profile

class ProfileEvents(screenName: String) {
    val appearEvent = ProfileScreenEvent.ProfileAppearEvent(screenName)
    val hideEvent = ProfileScreenEvent.ProfileHideEvent(screenName)
    val okEvent = ProfileScreenEvent.ProfileOkEvent(screenName)
}
