/*
 * Renders an order's price summary row: delivery price, an optional discount line, how purchases
 * are paid, and an optional warning. bindViewHolder sets every view it touches in every branch,
 * because holders are recycled. For a positive order price, it hands the paid-separately text to a
 * Runnable posted on the row's root view. The holder keeps that Runnable so the next bind can
 * cancel it before it runs. equals compares only deliveryPrice and discount.
 */
package app.order.items

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.insets.formatPrice as format
import app.ui.gone
import app.ui.setTextOrFallback
import app.ui.visible
import com.talvovan.app.databinding.ItemOrderDeliveryPriceBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.math.BigDecimal

class DeliveryPriceItem(
    private var deliveryPrice: BigDecimal,
    private var discount: BigDecimal = BigDecimal.ZERO,
    private var orderPrice: BigDecimal = BigDecimal.ZERO,
    private var showPayOnZeroOrder: Boolean = false,
    private var discountTitle: String? = null,
    @StringRes private val warningRes: Int? = null,
) : AbstractFlexibleItem<DeliveryPriceItem.DeliveryPriceHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_delivery_price

    override fun equals(other: Any?): Boolean {
        if (other !is DeliveryPriceItem) return false
        return other.deliveryPrice == deliveryPrice &&
            other.discount == discount
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: DeliveryPriceHolder,
        position: Int,
        payloads: List<Any>,
    ) {
        val binding = ItemOrderDeliveryPriceBinding.bind(holder.itemView)
        // Cancel any Runnable still queued by an earlier bind of this holder. Without this, the
        // Runnable could later write a previous item's order price into the reused view.
        holder.pendingPaidSeparately?.let { binding.root.removeCallbacks(it) }
        holder.pendingPaidSeparately = null
        // The discount lines show only for a strictly positive amount; zero or a negative amount
        // hides both views. Example: discount 50 shows discountTitle next to the amount formatted
        // with a "-" prefix. If discountTitle is null, the default discount string is used
        // instead.
        if (discount > BigDecimal.ZERO) {
            binding.tvDiscount.visible()
            binding.tvDiscountSum.visible()
            binding.tvDiscount.text = discountTitle ?: binding.root.context.getString(
                R.string.discount,
            )
            binding.tvDiscountSum.text = discount.format(
                prefix = "-",
                context = holder.itemView.context.applicationContext,
            )
        } else {
            binding.tvDiscount.gone()
            binding.tvDiscountSum.gone()
        }
        when {
            orderPrice > BigDecimal.ZERO -> {
                binding.tvPurchases.visible()
                // Runs after the current bind through View.post. It clears the holder's reference
                // first, then fills and shows tvPaidSeparately from this item's orderPrice.
                val pending = Runnable {
                    holder.pendingPaidSeparately = null
                    binding.bindPaidSeparatelyText(this, holder)
                }
                holder.pendingPaidSeparately = pending
                binding.root.post(pending)
            }
            showPayOnZeroOrder -> {
                binding.tvPurchases.visible()
                binding.tvPaidSeparately.visible()
                binding.tvPaidSeparately.setText(R.string.paid_separately)
            }
            else -> {
                binding.tvPurchases.gone()
                binding.tvPaidSeparately.gone()
            }
        }
        binding.tvDeliveryPrice.text = deliveryPrice.format(context = holder.itemView.context.applicationContext)
        if (warningRes != null) {
            binding.tvItemsNotIncluded.visible()
            binding.tvItemsNotIncluded.setText(warningRes)
        } else {
            binding.tvItemsNotIncluded.gone()
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ): DeliveryPriceHolder = DeliveryPriceHolder(view, adapter)

    /**
     * Formats orderPrice into both the paid_separately_format and
     * paid_separately_multiline_foramat resources, then passes the two strings to
     * setTextOrFallback.
     */
    private fun ItemOrderDeliveryPriceBinding.bindPaidSeparatelyText(item: DeliveryPriceItem, holder: DeliveryPriceHolder) {
        tvPaidSeparately.visible()
        val text = root.context.getString(
            R.string.paid_separately_format,
            item.orderPrice.format(context = holder.itemView.context.applicationContext),
        )
        val multilineText = root.context.getString(
            R.string.paid_separately_multiline_foramat,
            item.orderPrice.format(context = holder.itemView.context.applicationContext),
        )
        tvPaidSeparately.setTextOrFallback(text, multilineText)
    }

    class DeliveryPriceHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ) : FlexibleViewHolder(view, adapter) {
        /**
         * The Runnable posted by the latest bind that has not run yet; null when nothing is
         * pending.
         */
        var pendingPaidSeparately: Runnable? = null
    }
}
