package app.checkout.state

import androidx.recyclerview.widget.RecyclerView
import app.checkout.items.UserPhoneItem
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.diff.DiffCallback

class CheckoutItemDiffCallback : DiffCallback<IItem<out RecyclerView.ViewHolder>> {

    // Same item when the identifiers match
    override fun areItemsTheSame(
        oldItem: IItem<out RecyclerView.ViewHolder>,
        newItem: IItem<out RecyclerView.ViewHolder>
    ): Boolean {
        // Identifiers must be unique; two items sharing one count as the same item.
        return oldItem.identifier == newItem.identifier
    }

    // Same contents when the items are equal
    override fun areContentsTheSame(
        oldItem: IItem<out RecyclerView.ViewHolder>,
        newItem: IItem<out RecyclerView.ViewHolder>
    ): Boolean {
        // Without an overridden equals this compares references, so any new instance counts as
        // changed.
        return oldItem == newItem
    }

    // Change payload: the new phone for a phone item, otherwise none
    override fun getChangePayload(
        oldItem: IItem<out RecyclerView.ViewHolder>,
        oldItemPosition: Int,
        newItem: IItem<out RecyclerView.ViewHolder>,
        newItemPosition: Int
    ): Any? {
        // The payload always carries the new item's phone, never the old one.
        return if (newItem is UserPhoneItem) {
            PhoneInputState.PhoneInputValue(newItem.phone)
        } else {
            null
        }
    }
}
