/*
 * Screen states for the categories view: the initial state, or a loaded list of categories.
 */
package categories

import app.ui.bottomsheet.OneShotState
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData

sealed class CategoriesState : OneShotState() {
    data class Success(val categories: List<CategoryItemData>) : CategoriesState()
    object CategoriesInitial : CategoriesState()
}
