/*
 * States of the categories screen: nothing to show, loading, or loaded with optional data.
 */
package app.category

import app.pridelin.CategoriesState as FcCategoriesState

sealed class CategoriesState {
    object Empty : CategoriesState()
    object Loading : CategoriesState()
    data class Success(val categoriesItem: FcCategoriesState?) : CategoriesState()
}
