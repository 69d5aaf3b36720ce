package app.places.list

import pridelin.PlaceItemData

class OrderItemSections(
    openedItems: List<PlaceItemData>,
    preorder: List<PlaceItemData>,
    openSoon: List<PlaceItemData>
) {
    val openedItems: List<PlaceItemData>
    val preorder: List<PlaceItemData>
    val openSoon: List<PlaceItemData>

    init {
        /**
         * по идее они не должны пересекаться, но может возникнуть такой кейс,
         * поэтому каждый itemId остаётся только в первом списке, где он встретился
         */
        val ids = mutableSetOf<String>()
        // Filter order sets priority: openedItems beats preorder beats openSoon, and repeats
        // inside one list keep only their first entry.
        this.openedItems = openedItems.filter { ids.add(it.id) }
        this.preorder = preorder.filter { ids.add(it.id) }
        this.openSoon = openSoon.filter { ids.add(it.id) }
    }

    companion object {
        val EMPTY = OrderItemSections(emptyList(), emptyList(), emptyList())
    }
}
