/*
 * Models what the place screen shows. Success carries the loaded content, including an optional
 * active order and story blocks; the other states are loading, error and empty.
 */
package place

import com.talvovan.stories.model.StoriesBlockModel
import layout.LayoutType

sealed class PlaceScreenState {
    data class Success(
        val placeId: String,
        val name: String,
        val desc: CharSequence,
        val favorite: Boolean,
        val layoutType: LayoutType,
        val activeOrder: ActiveOrderState?,
        val stories: List<StoriesBlockModel>,
    ) : PlaceScreenState()

    object Loading : PlaceScreenState()
    object Error : PlaceScreenState()
    object Empty : PlaceScreenState()
}
