/*
 * Data for one colored profile menu tile: optional color resource, image and texts, a required
 * deep link, and position and sort numbers.
 */
package app.profile

import androidx.annotation.ColorRes
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

data class ProfileColoredMenu(
    @ColorRes val bgColorRes: Int?,
    val imageLink: String?,
    val header: String?,
    val description: String?,
    val deepLink: ScreenDeepLinkResponse,
    val position: Int,
    val sort: Int,
)
