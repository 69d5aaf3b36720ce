/*
 * Order list row that only inflates the cancel layout and binds no data.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemOrderCancelBinding
import com.talvovan.client.R

class OrderCancelItem : BindingDelegateAdapter<ItemOrderCancelBinding>() {
    override val type: Int = R.id.itemOrderCancel
    /**
     * The fixed identifier comes from the layout id, so all cancel rows map to one id.
     */
    override var identifier = type.toLong()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderCancelBinding =
        ItemOrderCancelBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemOrderCancelBinding): BindingViewHolder<ItemOrderCancelBinding> =
        OrderCancelViewHolder(viewBinding)

    class OrderCancelViewHolder(binding: ItemOrderCancelBinding) : BindingViewHolder<ItemOrderCancelBinding>(binding)
}
