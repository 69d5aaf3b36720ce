/*
 * Static repeat row that only inflates its layout and supplies its own view holder type.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemOrderRepeatBinding
import com.talvovan.client.R

internal class RepeatItem : BindingDelegateAdapter<ItemOrderRepeatBinding>() {

    override val type: Int
        get() = R.id.itemOrderRepeat
    /**
     * Reads type, so it takes the layout id; all RepeatItem instances share it.
     */
    override var identifier: Long = type.toLong()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderRepeatBinding =
        ItemOrderRepeatBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemOrderRepeatBinding): BindingViewHolder<ItemOrderRepeatBinding> =
        RepeatViewHolder(viewBinding)

    /**
     * Adds no behaviour to BindingViewHolder, only a distinct class for this row.
     */
    internal class RepeatViewHolder(
        binding: ItemOrderRepeatBinding
    ) : BindingViewHolder<ItemOrderRepeatBinding>(binding)

}
