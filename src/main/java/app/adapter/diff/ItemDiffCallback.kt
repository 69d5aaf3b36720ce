package app.adapter.diff

import androidx.recyclerview.widget.RecyclerView
import app.basket.items2.OrderDishItem
import fastadapter.k_2
import rl.a_2

class ItemDiffCallback : a_2<k_2<out RecyclerView.ViewHolder>> {
  override fun a(
    oldItem: k_2<out RecyclerView.ViewHolder>,
    newItem: k_2<out RecyclerView.ViewHolder>
  ): Boolean {
    // Matches on identifier alone, so items with equal identifiers match here even when their
    // contents differ.
    return oldItem.identifier == newItem.identifier
  }

  override fun b(
    oldItem: k_2<out RecyclerView.ViewHolder>,
    newItem: k_2<out RecyclerView.ViewHolder>
  ): Boolean {
    return oldItem == newItem
  }

  override fun c(
    oldItem: k_2<out RecyclerView.ViewHolder>,
    oldItemPosition: Int,
    newItem: k_2<out RecyclerView.ViewHolder>,
    newItemPosition: Int
  ): Any? {
    // Only an OrderDishItem yields a non-null result (Unit); any other item type yields null.
    return when (newItem) {
      is OrderDishItem -> Unit
      else -> null
    }
  }
}
