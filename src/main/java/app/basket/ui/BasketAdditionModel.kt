/*
 * Immutable UI row for a basket addition; id and name simply return itemId and itemName, and
 * imageRes, when set, must be a drawable resource id.
 */
package app.basket.ui

import androidx.annotation.DrawableRes

data class BasketAdditionModel(
    val itemId: String,
    val itemName: String,
    val descriptionTop: String? = null,
    val descriptionBottom: String? = null,
    @DrawableRes val imageRes: Int? = null,
    val isSelected: Boolean = false,
    val sortPosition: Int,
    val isDeletable: Boolean
) {
    val id: String get() = itemId
    val name: String get() = itemName
}
