/*
 * A provider whose items come from Model values. setNewList replaces them, with retainFilter
 * defaulting to false.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface ItemModelProvider<Model, Item : AdapterItem<out RecyclerView.ViewHolder>> : ItemProvider<Item> {

    fun setNewList(items: List<Model>, retainFilter: Boolean = false): ItemModelProvider<Model, Item>
}
