package app.adapter.diff

import app.basket.items2.BasketTabItem
import app.tabs.ServiceChangePayload
import rl.a_2

class ServiceDiffCallback : a_2<BasketTabItem> {
  override fun a(
    oldItem: BasketTabItem,
    newItem: BasketTabItem
  ): Boolean {
    return oldItem.identifier == newItem.identifier
  }

  override fun b(
    oldItem: BasketTabItem,
    newItem: BasketTabItem
  ): Boolean {
    return oldItem == newItem
  }

  override fun c(
    oldItem: BasketTabItem,
    oldItemPosition: Int,
    newItem: BasketTabItem,
    newItemPosition: Int
  ): Any? {
    // Always returns a payload holding only the new item's tab; the old item and positions are
    // unused.
    return ServiceChangePayload(
      newTab = newItem.tab
    )
  }
}
