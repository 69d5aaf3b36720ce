package app.di

import app.navigation2.Screens
import app.navigation4.Screen
import app.resources.AppResources
import app.welcome.resources.WelcomeResources
import com.talvovan.client.R
import payment.input.InputField
import welcomedeps.WelcomeDependencies

/**
 * What the onboarding screen takes from the app: its texts, the address picker, the login screen
 * and the app's main screen (the configurator's start screen).
 */
class WelcomeNavigator(
    private val appResources: AppResources,
    private val customProvider: InputField,
) : WelcomeDependencies {

    override fun welcomeConfig(): WelcomeResources = WelcomeResources(
        header = appResources.getString(R.string.welcome_title),
        description = appResources.getString(R.string.welcome_subtitle),
        nextButtonText = appResources.getString(R.string.welcome_button),
    )

    override fun locationPickerScreen(tag: String, isAddressCanBeDeleted: Boolean): Screen =
        Screens.picker(tag, isAddressCanBeDeleted = isAddressCanBeDeleted)

    override fun authScreen(tag: String): Screen = Screens.authPhone(tag)

    override fun mainScreen(): Screen = customProvider.validator
}
