/*
 * Registers, as a Koin single, the LocationTags object the location picker resolves through
 * LOCATION_PICKER_DEPENDENCIES, mapping its requests onto app screens and the selected mobile
 * service's location provider.
 */
package app.locationpicker

import app.navigation2.ScreenFactory
import app.navigation2.Screens
import app.navigation4.Screen
import com.talvovan.app.screens.info.InfoFragment
import org.koin.dsl.module
import ru.pridanor.core.utils.TextContainer
import services.ServiceLocator

/** The picker's outside needs: the device location, the auth screen and the info screen of a failure. */
val locationTagsModule = module {
    single(LocationPickerModule.LOCATION_PICKER_DEPENDENCIES) {
        object : LocationTags {
            /**
             * Resolved once, when Koin first creates this single, and reused afterwards.
             */
            override val navigator = ServiceLocator.SELECTED_MOBILE_SERVICE.resolve().locationProvider

            override fun getTagByAuth(tagAuth: String): Screen = Screens.auth(tagAuth)

            override fun createTag(tag: String, title: TextContainer, desc: TextContainer, emoji: TextContainer): Screen =
                ScreenFactory.infoStyleScreen(tag, InfoFragment.Content.EmojiContent(title, desc, emoji = emoji))

            override val tag: String = ""
        }
    }
}
