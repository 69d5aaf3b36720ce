package banner

import app.sections.ScreenSection
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

/**
 * An ad banner as the app shows it: the server's banner with its colours parsed.
 */
data class Banner(
    val id: String,
    val name: String?,
    val bgColor: Int?,
    val bgColorDark: Int?,
    val darkImage: ImagesResponse?,
    val deeplinkPath: ScreenDeepLinkResponse,
    val description: String?,
    val image: ImagesResponse?,
    val position: Int,
    val sort: Int,
    val visible: List<ScreenSection>,
    val placeId: String?,
)
