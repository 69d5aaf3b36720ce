/*
 * List row telling the user a shop is closed, showing the text from its ShopAddress.
 */
package app.shop.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemShopClosedBinding
import com.talvovan.client.R

class ShopClosedItem(
    private val data: ShopAddress
) : BindingDelegateAdapter<ItemShopClosedBinding>() {

    /**
     * Seeded from the row's layout type, so every closed-shop row shares one identifier unless a
     * caller sets it.
     */
    private var itemIdentifier: Long = type.toLong()

    override var identifier: Long
        get() = itemIdentifier
        set(identifier) {
            itemIdentifier = identifier
        }

    /**
     * Equality and hash use only data and ignore the identifier, so two rows with equal addresses
     * count as the same item.
     */
    override fun equals(other: Any?): Boolean = data == (other as? ShopClosedItem)?.data

    override fun hashCode(): Int = data.hashCode()

    override val type: Int get() = R.id.itemShopClosed

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemShopClosedBinding {
        return ItemShopClosedBinding.inflate(inflater, parent, false)
    }

    override fun onBindingPartiallyBound(binding: ItemShopClosedBinding, payloads: List<Any>) {
        binding.titleText.text = data.text
    }
}
