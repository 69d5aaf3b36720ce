package app.basket.model

import app.basket2.GroupType

/**
 * A header of a basket group: its name, the group kind and id (the place id for a place group)
 * and how many rows it holds; a place group can be opened.
 */
data class CategoryState(
    val categoryName: String,
    val categoryType: GroupType? = null,
    val categoryId: String? = null,
    val categoryItemCount: Int? = null,
    val isTakeAwayOnlyCategory: Boolean = false
) {
    val title: String get() = categoryName
    val name: String get() = categoryName
    val groupType: GroupType? get() = categoryType
    val placeId: String? get() = categoryId
    val count: Int? get() = categoryItemCount
    val isExpandable: Boolean get() = isTakeAwayOnlyCategory
}

fun CategoryState(title: String) = CategoryState(categoryName = title)
