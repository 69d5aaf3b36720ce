package app.checkout.state

import androidx.recyclerview.widget.RecyclerView
import app.checkout.items.UserPhoneItem
import fastadapter.k_2
import rl.a_2

class CheckoutItemDiffCallback : a_2<k_2<out RecyclerView.ViewHolder>> {

    // Same item when the identifiers match
    override fun a(
        oldItem: k_2<out RecyclerView.ViewHolder>,
        newItem: k_2<out RecyclerView.ViewHolder>
    ): Boolean {
        // Identifiers must be unique; two items sharing one count as the same item.
        return oldItem.identifier == newItem.identifier
    }

    // Same contents when the items are equal
    override fun b(
        oldItem: k_2<out RecyclerView.ViewHolder>,
        newItem: k_2<out RecyclerView.ViewHolder>
    ): Boolean {
        // Without an overridden equals this compares references, so any new instance counts as
        // changed.
        return oldItem == newItem
    }

    // Change payload: the new phone for a phone item, otherwise none
    override fun c(
        oldItem: k_2<out RecyclerView.ViewHolder>,
        oldItemPosition: Int,
        newItem: k_2<out RecyclerView.ViewHolder>,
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
