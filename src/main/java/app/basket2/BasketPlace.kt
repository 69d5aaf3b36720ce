/*
 * Named basket place with an id and optional location coordinates.
 */
package app.basket2

import ru.pridanor.core.data.model.etc.basket.v2.BasketPlaceLocation

data class BasketPlace(
    val id: String,
    val name: String,
    val coordinates: BasketPlaceLocation?
)
