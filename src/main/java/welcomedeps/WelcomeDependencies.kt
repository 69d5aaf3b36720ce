package welcomedeps

import app.navigation4.Screen
import app.welcome.resources.WelcomeResources

/** What the onboarding screen takes from the app: its texts and the screens it goes on to. */
interface WelcomeDependencies {

    fun welcomeConfig(): WelcomeResources

    /** The picker reports an AddressSelection under [tag]; a first address has nothing to delete. */
    fun locationPickerScreen(tag: String, isAddressCanBeDeleted: Boolean): Screen

    /** The login screen reports an EventCategory under [tag]. */
    fun authScreen(tag: String): Screen

    fun mainScreen(): Screen
}
