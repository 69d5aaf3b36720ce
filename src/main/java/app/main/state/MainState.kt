/*
 * Main screen states: empty, loading, failure, or success with category items and an optional
 * banner.
 */
package app.main.state

import app.ui.bottomsheet.OneShotState
import city.AttentionBanner
import com.talvovan.app.screens.main.data.CategoryItemData

sealed class MainState : OneShotState() {
    object Empty : MainState()
    object Loading : MainState()
    object Failure : MainState()
    data class Success(val items: List<CategoryItemData>, val banner: AttentionBanner?) : MainState()
}
