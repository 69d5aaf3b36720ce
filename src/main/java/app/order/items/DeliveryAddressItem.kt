/*
 * Address row that shows a title resource and the delivery's address, with the open icon shown
 * only when changeable is true. equals compares delivery and changeable, while hashCode uses
 * delivery alone, so equal items always share a hash. FromAddressItem and ToAddressItem narrow
 * equality to their own type plus delivery, keeping this hash. delivery is a public var, so the
 * row displays whatever value it holds at the next bind.
 */
package app.order.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.setVisibleOrGone
import com.talvovan.app.databinding.ItemOrderCreateAddressBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import ru.pridanor.core.data.model.responses.orders.Delivery

open class DeliveryAddressItem(
    private val titleRes: Int,
    var delivery: Delivery,
    private var changeable: Boolean
) : AbstractFlexibleItem<DeliveryAddressItem.AddressHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_create_address

    override fun equals(other: Any?): Boolean {
        if (other is DeliveryAddressItem) {
            return other.delivery == delivery
                    && other.changeable == changeable
        }
        return false
    }

    override fun hashCode(): Int {
        return delivery.hashCode()
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: DeliveryAddressItem.AddressHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = ItemOrderCreateAddressBinding.bind(holder.itemView)

        binding.addressTitle.setText(titleRes)

        binding.openIcon.setVisibleOrGone(changeable)

        // The text is copied from delivery on each bind, so changing delivery shows only after a
        // rebind.
        binding.address.text = delivery.address
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): DeliveryAddressItem.AddressHolder {
        return AddressHolder(view, adapter)
    }

    class AddressHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) : FlexibleViewHolder(view, adapter)
}
