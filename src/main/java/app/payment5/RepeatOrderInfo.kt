/*
 * Data for repeating an order: a place, missing dish strings, and dishes mapped to integers.
 */
package app.payment5

import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.places.Place

data class RepeatOrderInfo(
    val placeInfo: Place,
    val missingDishes: List<String>,
    val dishes: Map<Dish, Int>
)
