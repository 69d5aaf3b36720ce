/*
 * Positional item source with identifier lookup, an order and an owning FastAdapter. getItemAt
 * only delegates to getItem.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface ItemProvider<Item : AdapterItem<out RecyclerView.ViewHolder>> {

    fun getItem(position: Int): Item

    fun getItemAt(position: Int): Item = getItem(position)

    fun size(): Int

    fun indexOf(identifier: Long): Int

    var order: Int
    var fastAdapter: FastAdapter<Item>?
}
