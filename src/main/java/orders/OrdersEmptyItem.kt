/*
 * List item that only inflates the empty-orders layout and binds no data, so it needs no binding
 * logic of its own.
 */
package orders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemOrdersEmptyBinding
import com.talvovan.client.R

class OrdersEmptyItem : BindingDelegateAdapter<ItemOrdersEmptyBinding>() {

    /**
     * The identifier comes from the layout id, so every instance shares it and a list treats them
     * all as the same item.
     */
    override var identifier: Long = type.toLong()

    override val type: Int
        get() = R.id.itemOrdersEmpty

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemOrdersEmptyBinding.inflate(
            inflater,
            parent,
            false
        )

    override fun createViewHolder(viewBinding: ItemOrdersEmptyBinding): BindingViewHolder<ItemOrdersEmptyBinding> =
        OrdersEmptyViewHolder(viewBinding)

    /**
     * Plain holder that adds nothing to the base class.
     */
    class OrdersEmptyViewHolder(binding: ItemOrdersEmptyBinding) :
        BindingViewHolder<ItemOrdersEmptyBinding>(binding)
}
