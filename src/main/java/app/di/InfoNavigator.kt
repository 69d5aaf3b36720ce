package app.di

import app.locationpicker.LocationTags
import app.mobile.LocationProvider
import app.navigation2.ScreenFactory
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.navigation4.Screen
import com.talvovan.app.screens.info.InfoFragment
import ru.pridanor.core.utils.TextContainer

/**
 * What the location picker takes from the app: the device location, the login screen and the info
 * screen of a failure.
 */
class InfoNavigator(
    private val screenResultsBuffer: ScreenResults,
    private val locationProvider: LocationProvider,
) : LocationTags {

    override val navigator: LocationProvider
        get() = locationProvider

    override fun getTagByAuth(tagAuth: String): Screen = Screens.auth(tagAuth)

    override fun createTag(tag: String, title: TextContainer, desc: TextContainer, emoji: TextContainer): Screen =
        ScreenFactory.infoStyleScreen(tag, InfoFragment.Content.EmojiContent(title, desc, emoji = emoji))

    override val tag: String = ""
}
