/*
 * An immutable holder for a compilation's name, its description and an optional cover image.
 */
package app.compilation

import ru.pridanor.core.data.model.responses.ImagesResponse

data class PlacesCompilationDescription(
    val name: String,
    val description: String,
    val coverImage: ImagesResponse?
)
