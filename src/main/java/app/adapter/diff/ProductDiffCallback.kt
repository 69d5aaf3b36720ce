/*
 * Diffs BasketTabsListItem rows by identifier and equals. When a row's contents change, it hands
 * the new row's tabs to the adapter as a TabsState payload.
 */
package app.adapter.diff

import app.basket.items2.BasketTabsListItem
import app.tabs.TabsState
import com.mikepenz.fastadapter.diff.DiffCallback

class ProductDiffCallback : DiffCallback<BasketTabsListItem> {
  override fun areItemsTheSame(
    oldItem: BasketTabsListItem,
    newItem: BasketTabsListItem
  ): Boolean {
    return oldItem.identifier == newItem.identifier
  }

  override fun areContentsTheSame(
    oldItem: BasketTabsListItem,
    newItem: BasketTabsListItem
  ): Boolean {
    return oldItem == newItem
  }

  override fun getChangePayload(
    oldItem: BasketTabsListItem,
    oldItemPosition: Int,
    newItem: BasketTabsListItem,
    newItemPosition: Int
  ): Any? {
    // The payload is built only from the new item, so the old tabs are ignored. A receiver gets
    // the full new tab list, not what changed.
    return TabsState(
      tabs = newItem.tabs
    )
  }
}
