/*
 * Compares FastAdapter items of any type during a list diff: items match when their identifiers
 * are equal, and contents match by equals. Only OrderDishItem changes produce a non-null change
 * payload.
 */
package app.adapter.diff

import androidx.recyclerview.widget.RecyclerView
import app.basket.items2.OrderDishItem
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.diff.DiffCallback

class ItemDiffCallback : DiffCallback<IItem<out RecyclerView.ViewHolder>> {
  override fun areItemsTheSame(
    oldItem: IItem<out RecyclerView.ViewHolder>,
    newItem: IItem<out RecyclerView.ViewHolder>
  ): Boolean {
    return oldItem.identifier == newItem.identifier
  }

  override fun areContentsTheSame(
    oldItem: IItem<out RecyclerView.ViewHolder>,
    newItem: IItem<out RecyclerView.ViewHolder>
  ): Boolean {
    // This uses each item's own equals. An item class that does not override it falls back to
    // reference identity, so a rebuilt but unchanged item counts as changed.
    return oldItem == newItem
  }

  override fun getChangePayload(
    oldItem: IItem<out RecyclerView.ViewHolder>,
    oldItemPosition: Int,
    newItem: IItem<out RecyclerView.ViewHolder>,
    newItemPosition: Int
  ): Any? {
    // Unit carries no data. It is only a non-null marker, so a changed OrderDishItem is rebound
    // with a payload. Every other item type returns null, which means no payload.
    return when (newItem) {
      is OrderDishItem -> Unit
      else -> null
    }
  }
}
