package app.adapter.diff

import app.basket.items2.BasketTabsListItem
import app.tabs.TabsState
import rl.a_2

class ProductDiffCallback : a_2<BasketTabsListItem> {
  override fun a(
    oldItem: BasketTabsListItem,
    newItem: BasketTabsListItem
  ): Boolean {
    return oldItem.identifier == newItem.identifier
  }

  override fun b(
    oldItem: BasketTabsListItem,
    newItem: BasketTabsListItem
  ): Boolean {
    return oldItem == newItem
  }

  override fun c(
    oldItem: BasketTabsListItem,
    oldItemPosition: Int,
    newItem: BasketTabsListItem,
    newItemPosition: Int
  ): Any? {
    // Always builds a TabsState from the new item's tabs; the old item and both positions are
    // ignored.
    return TabsState(
      currentTab = newItem.tabs
    )
  }
}
