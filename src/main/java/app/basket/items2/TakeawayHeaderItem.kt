/*
 * Shows a single header line in the takeaway part of the basket. On each bind the item copies its
 * text field into the header view.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemBasketTakeawayHeaderBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder

class TakeawayHeaderItem : AbstractBindingItem<ItemBasketTakeawayHeaderBinding>() {

    private var text: String? = null

    /**
     * Fixed at 0, so every instance shares one identifier.
     */
    override var identifier: Long = 0L

    override val type: Int
        get() = R.id.itemBasketTakeawayHeaderRoot

    override fun getViewHolder(viewBinding: ItemBasketTakeawayHeaderBinding) =
        TakeawayHeaderViewHolder(viewBinding)

    override fun bindView(binding: ItemBasketTakeawayHeaderBinding, payloads: List<Any>) {
        super.bindView(binding, payloads)
        // When text is null, the header is shown blank.
        binding.header.text = text
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemBasketTakeawayHeaderBinding.inflate(inflater, parent, false)

    class TakeawayHeaderViewHolder(binding: ItemBasketTakeawayHeaderBinding)
        : BindingViewHolder<ItemBasketTakeawayHeaderBinding>(binding)
}
