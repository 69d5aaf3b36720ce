/*
 * Models the favorites screen as one-shot states, where only Success carries data, a list of
 * places, and the rest are plain markers.
 */
package app.favorites

import app.ui.bottomsheet.OneShotState
import com.talvovan.favorites.model.FavoritesPlace

sealed class FavoritesState : OneShotState() {
    object Idle : FavoritesState()
    object Loading : FavoritesState()
    data class Success(val items: List<FavoritesPlace>) : FavoritesState()
    object Empty : FavoritesState()
    object Error : FavoritesState()
    object Offline : FavoritesState()
}
