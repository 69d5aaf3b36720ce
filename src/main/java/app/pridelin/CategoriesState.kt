package app.pridelin

import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData

/**
 * The menu categories shown as tabs or chips.
 */
data class CategoriesState(val categories: List<CategoryItemData>)
