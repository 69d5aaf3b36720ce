/*
 * Sealed set of states for loading a category's story blocks: idle, loading, success with the
 * blocks, error, or empty.
 */
package app.places

import app.ui.bottomsheet.OneShotState
import com.talvovan.stories.model.StoriesBlockModel

sealed class CategoryState : OneShotState() {

    object Idle : CategoryState()
    object Loading : CategoryState()
    data class Success(val stories: List<StoriesBlockModel>) : CategoryState()
    object Error : CategoryState()
    object Empty : CategoryState()
}
