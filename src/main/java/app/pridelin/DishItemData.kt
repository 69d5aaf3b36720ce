/*
 * Immutable values that a DishItem shows, with the underlying Dish kept for its availability.
 */
package app.pridelin

import ru.pridanor.core.data.model.responses.Dish

data class DishItemData(
    val id: String,
    val imageUrl: String?,
    val name: String,
    val weight: String,
    val price: String,
    val discountPrice: String?,
    val amount: String,
    val categoryId: String,
    val categoryName: String,
    val dish: Dish,
    val isVisible: Boolean = true
) {
    /**
     * Long form of id.hashCode(); distinct ids can share a hash.
     */
    val idHash = id.hashCode().toLong()
}
