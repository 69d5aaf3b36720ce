/*
 * Diff rules for FastAdapter lists: items match by identifier and count as unchanged when equals
 * holds.
 */
package pagination.footer

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.diff.DiffCallback

class FooterDiffCallback : DiffCallback<IItem<out RecyclerView.ViewHolder>> {

    override fun areItemsTheSame(
        oldItem: IItem<out RecyclerView.ViewHolder>,
        newItem: IItem<out RecyclerView.ViewHolder>
    ): Boolean = oldItem.identifier == newItem.identifier

    /**
     * Relies entirely on the items' equals implementation.
     */
    override fun areContentsTheSame(
        oldItem: IItem<out RecyclerView.ViewHolder>,
        newItem: IItem<out RecyclerView.ViewHolder>
    ): Boolean = oldItem == newItem

    /**
     * Returns Unit rather than null, so each change notification carries that object as its
     * payload.
     */
    override fun getChangePayload(
        oldItem: IItem<out RecyclerView.ViewHolder>,
        oldItemPosition: Int,
        newItem: IItem<out RecyclerView.ViewHolder>,
        newItemPosition: Int
    ) = Unit
}
