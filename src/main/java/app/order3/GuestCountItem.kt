/*
 * Shows a key and value text pair as one order list row, with identity, equality and hash all
 * taken from GuestCountItemData.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemOrderGuestCountBinding
import com.talvovan.client.R

class GuestCountItem(
    private val itemData: GuestCountItemData
) : BindingDelegateAdapter<ItemOrderGuestCountBinding>() {
    override val type: Int = R.id.itemOrderGuestCount
    /**
     * Unlike the other order rows, the identifier is the data's hash widened to Long, so items
     * with equal key and value share one id.
     */
    override var identifier = itemData.hashCode().toLong()

    override fun onBindingPartiallyBound(binding: ItemOrderGuestCountBinding, payloads: List<Any>) = with(binding) {
        key.text = itemData.key
        value.text = itemData.value
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderGuestCountBinding =
        ItemOrderGuestCountBinding.inflate(inflater, parent, false)

    override fun equals(other: Any?): Boolean = other is GuestCountItem && itemData == other.itemData
    override fun hashCode(): Int = itemData.hashCode()
}
