/*
 * A service item with an id, a name, an optional photo and a serving-size description.
 */
package app.order.model

import ru.pridanor.core.data.model.responses.ImagesResponse

data class MyOrderInfoService(
    val id: String,
    val name: String,
    val photo: ImagesResponse?,
    val servingSizeDescription: String
)
