/*
 * One story media item with its image link, deep link and button appearance.
 */
package app.story

import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

data class StoryMedia(
    val id: String,
    val imagesLink: String?,
    val deepLink: ScreenDeepLinkResponse,
    val buttonIcon: Int?,
    val buttonText: String,
    val buttonColor: Int
)
