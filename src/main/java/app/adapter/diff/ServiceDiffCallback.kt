/*
 * Diffs BasketTabItem rows the same way as the other callbacks. On a content change it passes the
 * new row's tab inside a ServiceChangePayload.
 */
package app.adapter.diff

import app.basket.items2.BasketTabItem
import app.tabs.ServiceChangePayload
import com.mikepenz.fastadapter.diff.DiffCallback

class ServiceDiffCallback : DiffCallback<BasketTabItem> {
  override fun areItemsTheSame(
    oldItem: BasketTabItem,
    newItem: BasketTabItem
  ): Boolean {
    return oldItem.identifier == newItem.identifier
  }

  override fun areContentsTheSame(
    oldItem: BasketTabItem,
    newItem: BasketTabItem
  ): Boolean {
    return oldItem == newItem
  }

  override fun getChangePayload(
    oldItem: BasketTabItem,
    oldItemPosition: Int,
    newItem: BasketTabItem,
    newItemPosition: Int
  ): Any? {
    // Only newItem is read here; the old tab and both positions are not used.
    return ServiceChangePayload(
      newTab = newItem.tab
    )
  }
}
