/*
 * List item that shows a header text taken from its data; its identifier, equality and hash are
 * all derived from that data.
 */
package orders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemOrdersHeaderBinding
import com.talvovan.client.R

internal class OrdersHeaderItem(private val data: OrdersHeaderData) : BindingDelegateAdapter<ItemOrdersHeaderBinding>() {

    /**
     * Computed once at construction from the data's hash, so equal headers get equal identifiers.
     */
    override var identifier: Long = data.hashCode().toLong()

    override val type: Int
        get() = R.id.itemOrdersHeader

    override fun onBindingPartiallyBound(binding: ItemOrdersHeaderBinding, payloads: List<Any>) {
        binding.root.text = data.text
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemOrdersHeaderBinding.inflate(
            inflater,
            parent,
            false
        )

    /**
     * Two items are equal only when their data is equal; an object of any other type is never
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return this.data == (other as? OrdersHeaderItem)?.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }
}
