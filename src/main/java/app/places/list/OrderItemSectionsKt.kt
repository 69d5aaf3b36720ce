/*
 * Helpers that merge, count and rebuild OrderItemSections, each result going back through the
 * deduplicating constructor.
 */
package app.places.list

import pridelin.PlaceItemData

/**
 * If an id is in this.preorder and in other.openedItems, only openedItems keeps it, because
 * openedItems is filtered first.
 */
operator fun OrderItemSections.plus(other: OrderItemSections) = OrderItemSections(
    openedItems + other.openedItems,
    preorder + other.preorder,
    openSoon + other.openSoon
)

fun OrderItemSections.size(): Int = openedItems.size + preorder.size + openSoon.size

fun OrderItemSections.create(
    openedItems: List<PlaceItemData> = this.openedItems,
    preorder: List<PlaceItemData> = this.preorder,
    openSoon: List<PlaceItemData> = this.openSoon
) = OrderItemSections(openedItems, preorder, openSoon)
