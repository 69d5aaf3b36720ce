/*
 * Shows the basket price summary: delivery cost, optional discount, order subtotal, total, and an
 * optional warning about items left out. The holder keeps no binding, so bindViewHolder binds the
 * layout from itemView on every call. It sets each view, showing or hiding rows from the amounts.
 */
package app.basket.items

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.insets.formatPrice as formatMoney
import app.ui.gone
import app.ui.setVisibleOrGone
import app.ui.visible
import com.talvovan.app.databinding.ItemBasketPriceBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.math.BigDecimal

/**
 * deliveryTitle is a string resource id, and it is passed to setText as a resource.
 */
class PriceItem(
    private var deliveryPrice: BigDecimal,
    private var totalPrice: BigDecimal,
    private var discount: BigDecimal,
    private var orderPrice: BigDecimal,
    private var discountTitle: String? = null,
    private var deliveryTitle: Int = R.string.delivery,
    private var showItemsWarning: Boolean = false
) : AbstractFlexibleItem<PriceItem.PriceViewHolder>() {

    class PriceViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) :
        FlexibleViewHolder(view, adapter)

    override fun getLayoutRes() = R.layout.item_basket_price

    /**
     * Only the delivery price, total and delivery title are compared. BigDecimal equality also
     * checks scale, so 1.0 and 1.00 count as different.
     */
    override fun equals(other: Any?): Boolean {
        return other is PriceItem
                && other.deliveryPrice == deliveryPrice
                && other.totalPrice == totalPrice
                && other.deliveryTitle == deliveryTitle
    }

    /**
     * Mixes the same three fields that equals compares, using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = deliveryPrice.hashCode()
        result = 31 * result + totalPrice.hashCode()
        result = 31 * result + deliveryTitle
        return result
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: PriceViewHolder,
        position: Int,
        payloads: List<Any>?
    ) {
        val binding = ItemBasketPriceBinding.bind(holder.itemView)

        binding.delivery.setText(deliveryTitle)

        // Only a strictly positive delivery price is formatted. Zero, including 0.00 since
        // compareTo ignores scale, shows the free string instead.
        binding.deliveryPrice.text = if (deliveryPrice > BigDecimal.ZERO) {
            deliveryPrice.formatMoney(context = holder.itemView.context.applicationContext)
        } else {
            binding.root.context.getString(R.string.free)
        }

        // A positive discount shows both views, with the amount prefixed by "-" and a null title
        // replaced by the default discount string. Otherwise both views are hidden so a recycled
        // row shows no old discount.
        if (discount > BigDecimal.ZERO) {
            binding.discount.visible()
            binding.discountSum.visible()
            binding.discountSum.text = discount.formatMoney(
                prefix = "-",
                context = holder.itemView.context.applicationContext
            )
            binding.discount.text = discountTitle
                ?: binding.root.context.getString(R.string.discount)
        } else {
            binding.discount.gone()
            binding.discountSum.gone()
        }

        binding.totalPrice.text =
            totalPrice.formatMoney(context = holder.itemView.context.applicationContext)
        binding.purchasesPrice.text =
            orderPrice.formatMoney(context = holder.itemView.context.applicationContext)

        // The warning is shown only when showItemsWarning is true and hidden otherwise.
        binding.itemsNotIncluded.setVisibleOrGone(showItemsWarning)
    }

    override fun createViewHolder(containerView: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) =
        PriceViewHolder(containerView, adapter)
}
