/*
 * Contract for one list entry: its view type, its view-holder factory, its selection, enabled and
 * drag flags, and bind, unbind, attach and recycle-failure hooks for its holder.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface AdapterItem<VH : RecyclerView.ViewHolder> : Identifiable {
    val type: Int
    val viewHolderFactory: ViewHolderFactory<VH>
    val isSelected: Boolean
    val isEnabled: Boolean
    val isDraggable: Boolean
    fun setSelected(isSelected: Boolean)
    fun bindViewWithPayloads(viewHolder: VH, payloads: List<Any>)
    fun bindViewHolder(viewHolder: VH)
    fun onFailedToRecycleView(holder: VH): Boolean
    fun attachToWindow(holder: VH)
    fun unbindViewHolder(viewHolder: VH)
}
