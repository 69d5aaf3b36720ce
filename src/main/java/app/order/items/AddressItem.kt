/*
 * FastAdapter item for one saved address. It binds an OrderItem into the delivery address layout
 * and compares by that OrderItem, which lets the adapter match rows across list updates.
 */
package app.order.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import addressitem.OrderItem
import com.mikepenz.fastadapter.items.AbstractItem
import com.talvovan.app.databinding.ItemDeliveryAddressBinding
import com.talvovan.client.R

/**
 * A saved address row: title, details, a radio checked for the chosen address and an edit control.
 * Out-of-zone addresses are shown disabled.
 */
class AddressItem(val orderItem: OrderItem) : AbstractItem<AddressItem.ViewHolder>() {

    override val type: Int = R.id.itemDeliveryAddressRoot

    override val layoutRes: Int = R.layout.item_delivery_address

    /**
     * Derived from the address id's hash, so the same id keeps the same identifier between lists.
     */
    override var identifier: Long = orderItem.id.hashCode().toLong()

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(ItemDeliveryAddressBinding.bind(v))

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        with(holder.binding) {
            title.text = orderItem.title
            desc.text = orderItem.subtitle
            // The radio reflects requestFocus on the OrderItem.
            check.isChecked = orderItem.requestFocus
            // Only the root, title and description are disabled; the radio keeps its enabled
            // state.
            root.isEnabled = orderItem.enabled
            title.isEnabled = orderItem.enabled
            desc.isEnabled = orderItem.enabled
        }
    }

    override fun equals(other: Any?): Boolean = other is AddressItem && other.orderItem == orderItem

    override fun hashCode(): Int = orderItem.hashCode()

    class ViewHolder(val binding: ItemDeliveryAddressBinding) : RecyclerView.ViewHolder(binding.root)
}
