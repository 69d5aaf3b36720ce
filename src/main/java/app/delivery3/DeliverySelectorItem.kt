/*
 * Represents one delivery option in a FlexibleAdapter list. The item supplies the row layout,
 * wraps the inflated view in a DeliverySelectorViewHolder, and on every bind hands the model and
 * the click callback to that holder. Equality and hashing use only the model, so two items with
 * equal models but different callbacks count as the same item.
 */
package app.delivery3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.basket2.DeliveryType
import com.talvovan.app.databinding.ItemDeliverySelectorBinding
import com.talvovan.client.R
import delivery.selector.DeliverySelectorModel
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class DeliverySelectorItem(
    private val delivery: DeliverySelectorModel,
    private val onItemClick: (DeliveryType) -> Unit
) : AbstractFlexibleItem<DeliverySelectorViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_delivery_selector
    }

    override fun equals(other: Any?): Boolean {
        return other is DeliverySelectorItem
                && other.delivery == delivery
    }

    override fun hashCode(): Int {
        return delivery.hashCode()
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: DeliverySelectorViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // Runs again each time a recycled holder is bound, so the holder's views and listeners are
        // reset from this item's model.
        holder.bind(delivery, onItemClick)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): DeliverySelectorViewHolder {
        // The view is already inflated from getLayoutRes, so bind only wraps it rather than
        // inflating again.
        return DeliverySelectorViewHolder(ItemDeliverySelectorBinding.bind(view), adapter)
    }
}
