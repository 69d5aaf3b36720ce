/*
 * A list item for one order, built from OrderItemData. Its identity and equality come from the
 * data. The list creates the view holder through createViewHolder, inflates the layout through
 * inflateBinding, and fills the views on bind. The bind hides the state label when it is empty. It
 * shows either the review button or the arrow, never both.
 */
package app.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemOrderBinding
import com.talvovan.client.R

class OrderItem(val data: OrderItemData) :
    BindingDelegateAdapter<ItemOrderBinding>() {

    override var identifier: Long = data.hashCode().toLong()

    override val type = R.id.itemOrder

    /**
     * A plain holder around the binding, returned by createViewHolder.
     */
    class ViewHolder(
        binding: ItemOrderBinding
    ) : BindingViewHolder<ItemOrderBinding>(binding)

    override fun equals(other: Any?): Boolean {
        return other is OrderItem && data == other.data
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun onBindingPartiallyBound(binding: ItemOrderBinding, payloads: List<Any>) = with(binding) {
        title.text = data.title
        desc.text = data.desc

        state.text = data.state
        state.setTextColor(data.stateColor)
        // An empty state string hides the label, and GONE frees its space.
        state.visibility = if (data.state.isNotEmpty()) View.VISIBLE else View.GONE

        // canBeReviewed swaps these two views: true shows the button and hides the arrow.
        arrow.visibility = if (data.canBeReviewed) View.GONE else View.VISIBLE
        button.visibility = if (data.canBeReviewed) View.VISIBLE else View.GONE
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) = ItemOrderBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemOrderBinding) = ViewHolder(viewBinding)
}
