/*
 * An adapter item that carries child sub-items of any view-holder type.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface ExpandableItemBase<VH : RecyclerView.ViewHolder> : AdapterItem<VH> {
    val subItems: List<SubItem<*>>
}
