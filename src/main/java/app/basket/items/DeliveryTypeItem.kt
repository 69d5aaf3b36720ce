/*
 * Shows the basket's delivery method as a row drawn by DeliveryTypeViewHolder. Equality and hash
 * follow the wrapped CheckoutDelivery. On each bind the item also switches its enabled state in
 * the adapter from the delivery data.
 */
package app.basket.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout2.CheckoutDelivery
import com.talvovan.app.databinding.ItemBasketDeliveryTypeBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class DeliveryTypeItem(
    private val delivery: CheckoutDelivery
) : AbstractFlexibleItem<DeliveryTypeViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_basket_delivery_type

    override fun equals(other: Any?): Boolean {
        return other is DeliveryTypeItem && other.delivery == delivery
    }

    override fun hashCode(): Int {
        return delivery.hashCode()
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: DeliveryTypeViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.bind(delivery)
        // The row is enabled only when there are several delivery methods, matching the expand
        // indicator the holder shows. With a single method the item is marked disabled. This runs
        // on every bind, so the state follows the current delivery.
        setEnabled(delivery.isSeveralMethodsDelivery)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): DeliveryTypeViewHolder {
        val itemBinding = ItemBasketDeliveryTypeBinding.bind(view)
        return DeliveryTypeViewHolder(itemBinding, adapter)
    }
}
