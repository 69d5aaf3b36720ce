/*
 * Adds item spacing to a RecyclerView and turns sectioned place data into adapter items. Open
 * places come first, then a preorder header with its places, then an open-soon header with its
 * places. A header is added only when its section is non-empty.
 */
package app.places

import androidx.recyclerview.widget.RecyclerView
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import app.decoration.ItemSpacingDecoration
import com.mikepenz.fastadapter.IItem
import pridelin.PridelinPlaceItem
import app.places.list.OrderItemSections
import app.ui.placelist.HeaderItem

class PlaceListDecorator {
    fun addDecorations(recyclerView: RecyclerView) {
        // Spacing is keyed by item view id: place items get three margin values and list headers
        // get one.
        val spacingDecoration = ItemSpacingDecoration(recyclerView.context)
            .addSpace(
                R.id.itemPridelinPlace,
                R.dimen.margin_m,
                R.dimen.margin_m,
                R.dimen.margin_xxl
            )
            .addSpace(
                R.id.itemPlaceListHeader,
                R.dimen.margin_l
            )

        // Each call adds another decoration, so calling this twice on the same list stacks the
        // spacing.
        recyclerView.addItemDecoration(spacingDecoration)
    }

    fun buildItems(
        places: OrderItemSections,
        requestManager: RequestManager
    ): List<IItem<out RecyclerView.ViewHolder>> =
        mutableListOf<IItem<out RecyclerView.ViewHolder>>().apply {
            // Open places get no header and always lead the list.
            places.openedItems.forEach { add(PridelinPlaceItem(it, requestManager)) }

            // Empty sections are skipped whole. For example, 2 open, 0 preorder and 1 open-soon
            // place give 4 items with only the open-soon header.
            if (places.preorder.isNotEmpty()) {
                add(HeaderItem(R.string.place_list__preorder))
                places.preorder.forEach { add(PridelinPlaceItem(it, requestManager)) }
            }

            if (places.openSoon.isNotEmpty()) {
                add(HeaderItem(R.string.place_list__open_soon))
                places.openSoon.forEach { add(PridelinPlaceItem(it, requestManager)) }
            }
        }
}
