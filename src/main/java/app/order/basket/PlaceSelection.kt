/*
 * Groups a chosen place with its categories, a list of places and an optional parent.
 */
package app.order.basket

import ru.pridanor.core.data.model.responses.Category
import ru.pridanor.core.data.model.responses.places.Place

class PlaceSelection(
    val place: Place,
    val categories: List<Category>,
    val places: List<Place>,
    /** Родительское заведение, если есть. */
    val parentPlace: Place?,
)
