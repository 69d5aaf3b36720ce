/*
 * Serializable basket holding its items, optional parent id, person and position; the defaults let
 * a basket be built from just an id.
 */
package app.basket.model2

import app.basket2.BasketPerson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.example.core.data.model.etc.basket.BasketLocal")
data class BasketLocal(
    val id: String,
    val items: List<BasketItem> = listOf(),
    val parentId: String? = null,
    val basketPerson: BasketPerson? = null,
    val position: Int = 0
){
    fun isItemsEmpty(): Boolean{
        return items.isEmpty()
    }
}
