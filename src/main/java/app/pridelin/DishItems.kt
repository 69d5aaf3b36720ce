/*
 * Refreshes every row that shows a given dish by swapping in a new DishItem built from the updated
 * data.
 */
package app.pridelin

import androidx.recyclerview.widget.RecyclerView
import app.fastadapter.replaceModelItem
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

fun ItemAdapter<IItem<out RecyclerView.ViewHolder>>.updateDishItems(
    dish: DishItemData,
    requestManager: RequestManager,
    isHardAligned: Boolean = false
) {
    // Collects all matching indices first, so replacing items doesn't disturb the scan; with no
    // match, the list is left unchanged.
    val foundPositions = itemList
        .items
        .mapIndexedNotNull { index, item ->
            if (item.identifier == dish.idHash) {
                index
            } else {
                null
            }
        }

    for (foundPosition in foundPositions) {
        val item = DishItem(dish, requestManager, isHardAligned)
        // Passing DishItem.Payload makes the rebind animate the expansion change instead of
        // snapping.
        replaceModelItem(item, foundPosition, DishItem.Payload)
    }
}
