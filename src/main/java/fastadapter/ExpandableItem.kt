/*
 * An item that can itself be nested as a sub-item and also has an expanded flag.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface ExpandableItem<VH : RecyclerView.ViewHolder> : ExpandableItemBase<VH>, SubItem<VH> {
    val isExpanded: Boolean
}
