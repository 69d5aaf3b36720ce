/*
 * Supplies a list of item lists, using ItemList under the alias c_2.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView
import fastadapter.ItemList as c_2

interface ItemListProvider<Item : AdapterItem<out RecyclerView.ViewHolder>> {

    fun getSubItemLists(): List<c_2<Item>>
}
