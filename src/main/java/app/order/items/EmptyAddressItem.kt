/*
 * Abstract placeholder row for an address not yet chosen, binding only the title resource its
 * subclass passes in. It defines no equals or hashCode of its own. RequiredWhereFromItem and
 * RequiredWhereToItem each supply type-based equality and return their title resource as the hash,
 * so each subclass forms a single equal group. The holder adds nothing to FlexibleViewHolder.
 */
package app.order.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemOrderCreateAddressEmptyBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

abstract class EmptyAddressItem(
    private val titleRes: Int
) : AbstractFlexibleItem<EmptyAddressItem.EmptyAddressHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_create_address_empty

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: EmptyAddressItem.EmptyAddressHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A fresh view binding is created on every bind, because the holder keeps none.
        val binding = ItemOrderCreateAddressEmptyBinding.bind(holder.itemView)

        binding.addressTitle.setText(titleRes)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): EmptyAddressItem.EmptyAddressHolder {
        return EmptyAddressHolder(view, adapter)
    }

    class EmptyAddressHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) : FlexibleViewHolder(view, adapter)
}
