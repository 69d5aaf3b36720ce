/*
 * Serializable name and phone of a basket person, written under the fixed type name given by
 * SerialName.
 */
package app.basket2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pridanor.core.data.model.etc.basket.v2.BasketPerson")
data class BasketPerson(
    val name: String,
    val phone: String,
)
