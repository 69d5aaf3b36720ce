/*
 * Renders one list row holding an order's pickup time in a FlexibleAdapter list. A null timeText
 * switches the row into a prompt state. equals and hashCode both read timeText, so the adapter
 * sees two rows with equal text, or two null rows, as the same item.
 */
package app.order.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.setTextColorRes
import app.ui.visible
import app.ui.gone
import com.talvovan.app.databinding.ItemOrderCreateTimeBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class CreateTimeItem(var timeText: String?) : AbstractFlexibleItem<CreateTimeItem.CreateTimeHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_create_time

    override fun equals(other: Any?): Boolean = other is CreateTimeItem && other.timeText == timeText

    /**
     * Kotlin's nullable hashCode gives 0 for a null timeText, so two prompt-state rows hash alike
     * and also compare equal.
     */
    override fun hashCode(): Int = timeText.hashCode()

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: CreateTimeHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        val binding = ItemOrderCreateTimeBinding.bind(holder.itemView)
        // Each branch sets visibility, colour and text together. A recycled view keeps whatever
        // the previous bind left, so no branch can skip a view.
        if (timeText != null) {
            binding.`when`.visible()
            binding.time.setTextColorRes(R.color.colorBlack)
            binding.time.text = timeText
        } else {
            binding.`when`.gone()
            binding.time.setTextColorRes(R.color.colorTextGrayOrder)
            binding.time.setText(R.string.when_to_pick_up_required)
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ): CreateTimeHolder = CreateTimeHolder(view, adapter)

    class CreateTimeHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ) : FlexibleViewHolder(view, adapter)
}
