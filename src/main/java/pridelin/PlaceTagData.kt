/*
 * Carries the text and the icon for one place tag.
 */
package pridelin

import ru.pridanor.core.utils.TextContainer

data class PlaceTagData(
    val tagDescription: TextContainer,
    val tagIcon: Int
)
