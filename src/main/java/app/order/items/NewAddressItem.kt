/*
 * FastAdapter binding item for the single new address row, inflated without attaching to the
 * parent.
 */
package app.order.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.talvovan.app.databinding.ItemDeliveryNewAddressBinding
import com.talvovan.client.R

/**
 * The "add a new address" row at the top of the address lists.
 */
class NewAddressItem : AbstractBindingItem<ItemDeliveryNewAddressBinding>() {

    override val type: Int = R.id.itemDeliveryNewAddressRoot

    /**
     * A fixed identifier, and equality for any two instances, make every NewAddressItem count as
     * the same row; hashCode returns the type to match that.
     */
    override var identifier: Long = R.id.itemDeliveryNewAddressRoot.toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemDeliveryNewAddressBinding =
        ItemDeliveryNewAddressBinding.inflate(inflater, parent, false)

    override fun equals(other: Any?): Boolean = other is NewAddressItem

    override fun hashCode(): Int = type
}
