package app.basket.ui

import androidx.annotation.DrawableRes

/**
 * sortPosition sets the order; optional fields default to null, and items start unselected.
 */
data class BasketAdditionModel(
    val id: String,
    val name: String,
    val descriptionTop: String? = null,
    val descriptionBottom: String? = null,
    @DrawableRes val imageRes: Int? = null,
    val isSelected: Boolean = false,
    val sortPosition: Int,
    val isDeletable: Boolean
) {
    val itemId: String get() = id
    val itemName: String get() = name
}
