/*
 * Storage contract for an adapter's items. It offers lookup by position or identifier and a size.
 * It also offers add, replace and clear operations, several taking a preItemCount, and one
 * replacement that reports through an AdapterNotifier.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface ItemList<Item : AdapterItem<out RecyclerView.ViewHolder>> {

    fun getItems(): List<Item>

    fun indexOf(identifier: Long): Int

    operator fun get(position: Int): Item

    fun size(): Int

    fun addItems(items: List<Item>, preItemCount: Int)

    fun setNewList(items: List<Item>, notify: Boolean)

    fun setWithNotifier(
        items: List<Item>,
        preItemCount: Int,
        adapterNotifier: AdapterNotifier
    )

    fun clear(preItemCount: Int)
}
