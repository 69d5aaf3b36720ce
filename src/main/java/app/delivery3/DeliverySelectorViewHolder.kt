/*
 * Fills a delivery selector row from a DeliverySelectorModel: the price text and colour, the
 * checkbox label and checked state, click handling, and an optional motorbike icon. Colours are
 * resolved once per holder. Each step sets its views on every call, so a recycled holder keeps
 * nothing from an earlier model.
 */
package app.delivery3

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.basket2.DeliveryType
import app.ui.DrawablePosition
import app.ui.insets.formatPrice as format
import app.ui.setCompoundDrawable
import com.talvovan.app.databinding.ItemDeliverySelectorBinding
import com.talvovan.client.R
import delivery.selector.DeliverySelectorModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.math.BigDecimal

class DeliverySelectorViewHolder(
    private val binding: ItemDeliverySelectorBinding,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
) : FlexibleViewHolder(binding.root, adapter) {

    /**
     * Lazy, so the colour is looked up on the first bind and reused after that.
     */
    private val blackColor by lazy { ContextCompat.getColor(binding.root.context, R.color.colorBlack) }
    private val subTextColor by lazy { ContextCompat.getColor(binding.root.context, R.color.colorSubText) }

    fun bind(delivery: DeliverySelectorModel, onItemClick: (DeliveryType) -> Unit) {
        // BigDecimal equality also compares scale, so trailing zeros are stripped first; for
        // example, a price of 0.00 becomes 0 and shows the free-delivery string.
        binding.price.text = if (delivery.price.stripTrailingZeros() == BigDecimal.ZERO) {
            binding.root.context.getString(R.string.basket_free_delivery)
        } else {
            delivery.price.format(context = binding.root.context.applicationContext)
        }
        // The selected option's price is shown in black, and the others use the subtext colour.
        binding.price.setTextColor(if (delivery.isSelected) blackColor else subTextColor)

        // Both the row and the checkbox report the same delivery type, so a tap on either selects
        // it.
        binding.root.setOnClickListener { onItemClick(delivery.deliveryType) }
        binding.deliveryCheck.setOnClickListener { onItemClick(delivery.deliveryType) }
        binding.deliveryCheck.setText(delivery.nameRes)
        binding.deliveryCheck.isChecked = delivery.isSelected

        if (delivery.isOwnDelivery) {
            binding.deliveryCheck.setCompoundDrawable(
                R.drawable.ic_motorbike,
                DrawablePosition.RIGHT
            )
        } else {
            // Compound drawables are ordered left, top, right, bottom; only the right one is
            // cleared, which removes a motorbike icon left by an earlier bind.
            val drawables = binding.deliveryCheck.compoundDrawables
            binding.deliveryCheck.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3])
        }
    }
}
