/*
 * Receives an item together with its new selected state.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface ItemSelectionListener<Item : AdapterItem<out RecyclerView.ViewHolder>> {

    fun onSelectionChanged(item: Item, selected: Boolean)
}
