/*
 * Displays a single address row whose text comes from the mutable addressText field, read each
 * time the row binds.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemBasketAddressSelectorBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder

class AddressSelectorItem : AbstractBindingItem<ItemBasketAddressSelectorBinding>() {
    /**
     * Fixed at 0, so every AddressSelectorItem counts as the same row for identifier-based lookups
     * and diffs.
     */
    override var identifier: Long = 0
    /**
     * Must be set before the row is bound; a later change shows only after the item is bound
     * again.
     */
    var addressText: String? = null

    override val type: Int
        get() = R.id.itemBasketAddressSelectorRoot

    override fun getViewHolder(viewBinding: ItemBasketAddressSelectorBinding): BindingViewHolder<ItemBasketAddressSelectorBinding> =
        AddressSelectorHolder(viewBinding)

    class AddressSelectorHolder(binding: ItemBasketAddressSelectorBinding) :
        BindingViewHolder<ItemBasketAddressSelectorBinding>(binding)

    override fun bindView(
        binding: ItemBasketAddressSelectorBinding,
        payloads: List<Any>
    ) {
        binding.address.text = addressText
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemBasketAddressSelectorBinding {
        return ItemBasketAddressSelectorBinding.inflate(inflater, parent, false)
    }
}
