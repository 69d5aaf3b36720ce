/*
 * Shows the rate row: the not-delivered text carries the reason, is struck through, and is hidden
 * when the reason is empty. RateViewHolder wires both click handlers once and forwards clicks to
 * the RateActionListener it holds at click time; until setListener is called, clicks do nothing.
 */
package app.order3

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemOrderRateBinding
import com.talvovan.client.R

internal class RateItem(
    private val data: RateModel
) : BindingDelegateAdapter<ItemOrderRateBinding>() {

    /**
     * Every RateItem shares this identifier, the layout id, so the list can hold only one
     * distinguishable rate row.
     */
    override var identifier: Long = type.toLong()
    override val type: Int
        get() = R.id.itemOrderRate

    override fun createViewHolder(viewBinding: ItemOrderRateBinding): BindingViewHolder<ItemOrderRateBinding> =
        RateViewHolder(viewBinding)

    override fun onBindingPartiallyBound(binding: ItemOrderRateBinding, payloads: List<Any>) {
        binding.notDelivered.text = data.reason
        binding.notDelivered.isVisible = data.reason.isNotEmpty()
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderRateBinding {
        val binding = ItemOrderRateBinding.inflate(inflater, parent, false)
        // Strike-through is added here, once per inflated view, rather than on every bind; the or
        // keeps any paint flags already set.
        binding.notDelivered.paintFlags = binding.notDelivered.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        return binding
    }

    internal class RateViewHolder(
        binding: ItemOrderRateBinding
    ) : BindingViewHolder<ItemOrderRateBinding>(binding) {

        private var listener: RateActionListener? = null

        init {
            binding.rate.setOnClickListener { listener?.onRateClick() }
            binding.notDelivered.setOnClickListener { listener?.onNotDeliveredClick() }
        }

        fun setListener(listener: RateActionListener?) {
            this.listener = listener
        }
    }

    internal interface RateActionListener {
        fun onRateClick()
        fun onNotDeliveredClick()
    }

}
