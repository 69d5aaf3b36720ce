/*
 * Fills the delivery row from a CheckoutDelivery: an icon, an expand indicator and the delivery
 * name.
 */
package app.basket.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout2.CheckoutDelivery
import com.talvovan.app.databinding.ItemBasketDeliveryTypeBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class DeliveryTypeViewHolder(
    private val binding: ItemBasketDeliveryTypeBinding,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
) : FlexibleViewHolder(binding.root, adapter) {

    /**
     * Both visibilities are set either way, so a recycled holder never keeps a stale icon or
     * indicator.
     */
    fun bind(delivery: CheckoutDelivery) {
        binding.icon.visibility = if (delivery.isTalvovanDelivery) View.VISIBLE else View.GONE
        binding.expand.visibility = if (delivery.isSeveralMethodsDelivery) View.VISIBLE else View.GONE
        binding.name.text = delivery.deliveryName
    }
}
