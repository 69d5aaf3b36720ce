/*
 * Displays one subtotal line in the basket: the key as the header, the value as the price, and an
 * info icon when extra info exists. The identifier is the subtotal's hash. Rows are created
 * through a view holder subclass that adds no behaviour of its own.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.list.BindingDelegateAdapter as BindingViewItem
import checkout.Subtotal
import com.talvovan.app.databinding.ItemBasketTotalPriceBinding
import com.talvovan.client.R

class TotalPriceItem(val subtotal: Subtotal) : BindingViewItem<ItemBasketTotalPriceBinding>() {

    override var identifier: Long = subtotal.hashCode().toLong()

    class TotalPriceViewHolder(binding: ItemBasketTotalPriceBinding) : BindingViewHolder<ItemBasketTotalPriceBinding>(binding)

    override val type: Int
        get() = R.id.itemBasketTotalPriceRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBasketTotalPriceBinding {
        return ItemBasketTotalPriceBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: ItemBasketTotalPriceBinding, payloads: List<Any>) {
        // The key goes through setText, while the value is assigned directly as the price text.
        binding.header.setText(subtotal.key)
        binding.price.text = subtotal.value
        // Only the presence of info is shown here; its content is not bound.
        binding.infoIcon.visibility = if (subtotal.info != null) View.VISIBLE else View.GONE
    }

    override fun createViewHolder(viewBinding: ItemBasketTotalPriceBinding): BindingViewHolder<ItemBasketTotalPriceBinding> {
        return TotalPriceViewHolder(viewBinding)
    }
}
