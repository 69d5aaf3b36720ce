/*
 * Defines a basket list row that shows an address label. Only addressLabel is drawn on bind; the
 * address field is held on the item but not used in binding. Rows are created through a dedicated
 * view holder subclass that adds no behaviour of its own.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.list.BindingDelegateAdapter as BindingViewItem
import com.talvovan.app.databinding.ItemBasketAddressSelectorBinding
import com.talvovan.client.R

class BasketAddressItem : BindingViewItem<ItemBasketAddressSelectorBinding>() {

    /**
     * Written to the text view as-is on each bind, so a null label clears the text.
     */
    var addressLabel:  String? = null

    var address: DeliveryMode? = null

    /**
     * Starts at 0 for every instance unless a caller assigns a value.
     */
    override var identifier: Long = 0L

    override val type: Int
        get() = R.id.itemBasketAddressSelectorRoot

    override fun onBindingPartiallyBound(binding: ItemBasketAddressSelectorBinding, payloads: List<Any>) {
        binding.address.text = addressLabel
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBasketAddressSelectorBinding {
        return ItemBasketAddressSelectorBinding.inflate(inflater, parent, false)
    }

    override fun createViewHolder(viewBinding: ItemBasketAddressSelectorBinding): BindingViewHolder<ItemBasketAddressSelectorBinding> {
        return BasketAddressViewHolder(viewBinding)
    }

    class BasketAddressViewHolder(binding: ItemBasketAddressSelectorBinding) : BindingViewHolder<ItemBasketAddressSelectorBinding>(binding)
}
