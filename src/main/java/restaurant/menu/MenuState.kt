/*
 * Models the menu screen's states as a closed set: three fixed objects plus Success, which carries
 * categories and dishes for showState.
 */
package restaurant.menu

import app.pridelin.CategoriesState
import app.pridelin.DishItemData
import app.ui.bottomsheet.OneShotState

sealed class MenuState : OneShotState() {
    object Idle : MenuState()
    object Loading : MenuState()
    object Empty : MenuState()
    data class Success(
        val categories: CategoriesState,
        val dishes: List<DishItemData>,
    ) : MenuState()
}
