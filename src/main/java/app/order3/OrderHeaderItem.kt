/*
 * Binds OrderHeaderData to the order header row. Optional texts go through bindText, which hides
 * them when empty, the rating colour comes from a theme attribute, and the progress stepper shows
 * only when there are steps.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemOrderHeaderBinding
import com.talvovan.client.R

class OrderHeaderItem(
    val headerData: OrderHeaderData
) : BindingDelegateAdapter<ItemOrderHeaderBinding>() {
    override val type: Int = R.id.itemOrderHeader
    override var identifier: Long = type.toLong()

    override fun onBindingPartiallyBound(binding: ItemOrderHeaderBinding, payloads: List<Any>) = with(binding) {
        emoji.text = headerData.emoji
        title.text = headerData.title
        // Subline, description, action text and rating collapse when empty, while emoji and title
        // are set even when empty.
        subline.bindText(headerData.subline)
        description.bindText(headerData.description)
        call.bindText(headerData.action.text)
        rating.bindText(headerData.rating)

        // Chooses impactGarden when highRated is true, otherwise textMoon, and resolves the
        // attribute against the binding's root context.
        @AttrRes val attr = if (headerData.highRated) R.attr.impactGarden else R.attr.textMoon
        rating.setTextColor(getColorFromAttr(binding.getRootContext(), attr))

        progress.isVisible = headerData.progress.isNotEmpty()
        // setData only ever gets a non-empty list, while an empty list just hides the view and
        // leaves earlier data in place.
        if (headerData.progress.isNotEmpty()) {
            progress.setData(headerData.progress)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderHeaderBinding =
        ItemOrderHeaderBinding.inflate(inflater, parent, false)

    override fun createViewHolder(
        viewBinding: ItemOrderHeaderBinding
    ): BindingViewHolder<ItemOrderHeaderBinding> = OrderHeaderViewHolder(viewBinding)

    private fun TextView.bindText(text: String) {
        this.text = text
        // A non-empty text also makes the view visible again, so a recycled view hidden earlier
        // shows once more.
        isGone = text.isEmpty()
    }

    override fun equals(other: Any?): Boolean = other is OrderHeaderItem && headerData == other.headerData
    override fun hashCode(): Int = headerData.hashCode()

    class OrderHeaderViewHolder(binding: ItemOrderHeaderBinding) : BindingViewHolder<ItemOrderHeaderBinding>(binding)
}
