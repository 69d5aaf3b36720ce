/*
 * Contract for a location source. It exposes a navigator and a tag, and builds Screen objects from
 * an auth tag or from texts.
 */
package app.locationpicker

import app.mobile.LocationProvider
import app.navigation4.Screen
import ru.pridanor.core.utils.TextContainer

interface LocationTags {
    val navigator: LocationProvider

    fun getTagByAuth(tagAuth: String): Screen

    fun createTag(tag: String,
                  title: TextContainer,
                  desc: TextContainer,
                  emoji: TextContainer): Screen

    val tag: String
}
